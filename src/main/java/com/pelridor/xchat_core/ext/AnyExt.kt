/*
 * Top-level Android helpers: unwrapping a Context to its Activity, Glide image loading, null
 * checks, dp/px conversion, Gson serialization, view visibility and short or long toasts.
 * loadImage uses findActivity so it does not load into a view whose hosting Activity is finishing
 * or destroyed.
 */
package com.pelridor.xchat_core.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.utils.ViewScrollerHelper

/**
 * 查找上下文中的Activity，用于一些生命周期操作
 */
fun findActivity(context: Context): Activity? {
    // Recurses through ContextWrapper layers until an Activity appears; a context that is neither
    // (such as a plain non-wrapper context) yields null.
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

/**
 * 加载图片
 */
fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int = 0) {

    val activity = findActivity(view.context)
    // A context with no Activity behind it still loads; only a finishing or destroyed Activity
    // stops it.
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) {
        return
    }
    // A null or empty url loads the placeholder resource itself instead of a url.
    if (url == null || url.isEmpty()) {
        Glide.with(view).load(placeholder).into(view)
    } else {
        Glide.with(view).load(url).placeholder(placeholder).into(view)
    }
}

/**
 * Throws ClassCastException if neither the context nor its base context is a FragmentActivity.
 */
fun Dialog.requireContext(): FragmentActivity =
    context as? FragmentActivity ?: (context as ContextWrapper).baseContext as FragmentActivity

/**
 * Runs block only for a null receiver and then returns null; a non-null receiver passes through
 * unchanged.
 */
fun <T> T?.unless(block: () -> Unit): T? {
    return if (this.isNull) {
        block()
        null
    } else {
        this
    }
}

val Any?.isNull: Boolean
    get() {
        return null == this
    }
val Any?.isNotNull: Boolean
    get() {
        return null != this
    }

/**
 * JvmName keeps this function's JVM name apart from the isNull property getter, whose JVM
 * signature would otherwise be the same.
 */
@JvmName("isNullReceiver")
fun Any?.isNull(): Boolean = null == this

@JvmName("isNotNullReceiver")
fun Any?.isNotNull(): Boolean = null != this

fun Int.dp2px(): Int {
    return DensityUtils.dp2px(BasicConfig.INSTANCE.appContext, this)
}

fun Float.dp2px(): Int {
    return DensityUtils.dp2px(BasicConfig.INSTANCE.appContext, this)
}

fun Int.px2dp(): Int {
    return DensityUtils.px2dp(BasicConfig.INSTANCE.appContext, this.toFloat())
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun toast(msg: String) {

    // Off the main thread the call returns silently, so background callers show no toast.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        return
    }
    Toast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_SHORT).show()
}

fun toastLong(msg: String) {

    if (Looper.getMainLooper() != Looper.myLooper()) {
        return
    }
    Toast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_LONG).show()
}

fun View.dragEnable() {
    ViewScrollerHelper(this).dragEnable()
}
