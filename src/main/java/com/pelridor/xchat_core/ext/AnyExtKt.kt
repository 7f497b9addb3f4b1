/*
 * Gathers small top-level helpers for views, images, unit conversion, JSON and toasts, most of
 * them reading the global app context from BasicConfig. loadImage uses findActivity to skip Glide
 * work for a dying screen, and both toast helpers show nothing off the main thread.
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

inline fun View.dragEnable() {
    ViewScrollerHelper(this).dragEnable()
}
/**
 * 向上查找Activity
 */
tailrec fun findActivity(context: Context): Activity? {
    // Unwraps ContextWrapper layers one base context at a time until an Activity appears; a plain
    // application context ends as null.
    return when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
inline fun View.gone() {
    visibility = View.GONE
}
inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline fun loadImage(url: String?, view: ImageView, @DrawableRes placeholder: Int = 0) {
    val activity = findActivity(view.context)
    // A null activity still loads; only a destroyed or finishing one returns early.
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) {
        return
    }
    // With no URL, the placeholder resource itself is loaded as the image rather than set as a
    // placeholder.
    if (url.isNullOrEmpty()) {
        Glide.with(view)
            .load(placeholder)
            .into(view)
    } else {
        Glide.with(view)
            .load(url)
            .placeholder(placeholder)
            .into(view)
    }
}
/**
 * px转dip
 * @param pxValue
 * @return
 */
inline fun px2dp(pxValue: Int): Int {
    return DensityUtils.px2dip(BasicConfig.INSTANCE.getAppContext(), pxValue)
}

inline fun Dialog.requireContext(): FragmentActivity {
    // Expects the dialog context to be the activity or a wrapper one level above it; anything else
    // makes a cast throw.
    return if (context is FragmentActivity) context as FragmentActivity else (context as ContextWrapper).baseContext as FragmentActivity
}

inline fun isNull(any: Any?) = any == null

inline fun isNotNull(any: Any?) = any != null

/**
 * Runs block only for a null receiver and then returns null; otherwise returns the receiver
 * unchanged.
 */
inline fun <T> T?.unless(block: () -> Unit): T? {
    if (isNull(this)) {
        block()
        return null
    }
    return this
}

inline fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * dip转为PX
 * @param dipValue
 * @return
 */
inline fun dp2px(dipValue: Int): Int {
    return DensityUtils.dip2px(BasicConfig.INSTANCE.getAppContext(), dipValue)
}

/**
 * dip转为PX
 * @param dipValue
 * @return
 */
inline fun dp2px(dipValue: Float): Int {
    return DensityUtils.dip2px(BasicConfig.INSTANCE.getAppContext(), dipValue)
}

inline fun toast(msg: String) {
    // Calls from other threads are dropped silently, not posted to the main thread.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        return
    }
    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), msg, Toast.LENGTH_SHORT).show()
}
inline fun toastLong(msg: String) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        return
    }
    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), msg, Toast.LENGTH_LONG).show()
}


inline fun View.visible() {
    visibility = View.VISIBLE
}
