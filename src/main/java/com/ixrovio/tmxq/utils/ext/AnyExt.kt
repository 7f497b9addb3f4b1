/*
 * Gathers top-level helpers used across the app: Glide image loading into ImageViews,
 * context-to-activity lookup, null checks, Gson serialization, toasts and dp/px conversion. Each
 * loader first resolves the hosting activity through findActivity and skips work once that
 * activity is destroyed or finishing. It then shows the fallback drawable for an empty URL, or
 * hands the URL to Glide, adding image-processing suffixes only when the URL starts with one of
 * three known host prefixes. Toasts and unit conversion read the application context from
 * BasicConfig.INSTANCE, so that must be set before they are called.
 */
package com.ixrovio.tmxq.utils.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.netease.nim.uikit.support.glide.GlideApp
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R
import pb.MessageToast

/**
 * @Description: any拓展函数
 */

/**
 * 从context含有的wrapper中获取activity
 */
fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

fun isRtl(context: Context): Boolean {
    return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/**
 * Host prefixes are matched case-insensitively by the loaders; only URLs starting with one of them
 * get processing parameters appended.
 */
private const val ACCESS_URL = "https://res.media-main.example/"
private const val ACCESS_URL_BACKUP = "https://res.media-backup.example/"
private const val ACCESS_URL_NEW = "http://203.0.113.2:80/"
private const val PIC_PROCESSING = "?imageslim"

/**
 * 加载头像图片
 */
fun loadAvatar(
    avatarUrl: String?,
    targetView: ImageView,
    loadingResId: Int = R.drawable.ic_default_avatar,
    imageSize: Int = 100
) {
    // Unlike loadImage, a view whose context has no activity anywhere in its wrapper chain loads
    // nothing at all, not even the fallback drawable.
    val activity: Activity = findActivity(targetView.context) ?: return
    if (activity.isDestroyed || activity.isFinishing) return
    if (avatarUrl.isNullOrEmpty()) {
        Glide.with(targetView)
            .load(loadingResId)
            .into(targetView)
        return
    }

    // Take the default imageSize of 100 and a URL without '?'. The result is the URL, then
    // PIC_PROCESSING, then |imageView2/1/w/100/h/100/format/webp. A URL that already has a query
    // keeps that query and gets only the pipe suffix.
    val urlSB = StringBuilder(avatarUrl)
    if (avatarUrl.startsWith(ACCESS_URL, true)
        || avatarUrl.startsWith(ACCESS_URL_NEW, true)
        || avatarUrl.startsWith(ACCESS_URL_BACKUP, true)
    ) {
        if (!avatarUrl.contains("?")) {
            urlSB.append(PIC_PROCESSING)
        }
        urlSB.append("|imageView2/1/w/$imageSize/h/$imageSize/format/webp")
    }
    val request = Glide.with(targetView)
        .load(urlSB.toString())
    request.error(loadingResId)
        .placeholder(loadingResId)
        .into(targetView)
}

/**
 * 不带占位图加载图片
 */
fun loadImage(
    imageUrl: String?,
    targetView: ImageView
) {
    // Passes 0 instead of the default placeholder resource, so no drawable is set as placeholder
    // or error image.
    loadImage(imageUrl, targetView, 0)
}

fun loadImage(
    imageUrl: String?,
    targetView: ImageView,
    loadingResId: Int = R.drawable.base_img_place_holder
) {
    val activity: Activity? = findActivity(targetView.context)
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) return
    if (imageUrl.isNullOrEmpty()) {
        GlideApp.with(targetView)
            .load(loadingResId)
            .into(targetView)
        return
    }

    val urlSB = StringBuilder(imageUrl)
    if (imageUrl.startsWith(ACCESS_URL, true)
        || imageUrl.startsWith(ACCESS_URL_NEW, true)
        || imageUrl.startsWith(ACCESS_URL_BACKUP, true)
    ) {
        if (!imageUrl.contains("?")) {
            urlSB.append(PIC_PROCESSING)
        }
        // Only a format suffix is added here, with no resize step, unlike loadAvatar.
        urlSB.append("/format/webp")
    }
    GlideApp.with(targetView)
        .load(urlSB.toString())
        .error(loadingResId)
        .placeholder(loadingResId)
        .into(targetView)
}

/**
 * 加载图片，带占位图
 */
fun loadImageWith(
    imageUrl: String?,
    targetView: ImageView,
    loadingResId: Int = 0,
) {
    val activity: Activity? = findActivity(targetView.context)
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) return
    if (imageUrl.isNullOrEmpty()) {
        Glide.with(targetView)
            .load(loadingResId)
            .into(targetView)
        return
    }
    Glide.with(targetView)
        .load(imageUrl)
        .placeholder(loadingResId)
        .into(targetView)
}

/**
 * 获取dialog所在的FragmentActivity
 */
fun Dialog.requireContext(): FragmentActivity {
    // The dialog's context must be a FragmentActivity, or a ContextWrapper whose direct base is
    // one. Only one wrapper level is unwrapped here, unlike findActivity.
    return if (context is FragmentActivity) {
        context as FragmentActivity
    } else {
        (context as ContextWrapper).baseContext as FragmentActivity
    }
}

/**
 * 空判断
 */
fun Any?.isNull(): Boolean {
    return null == this
}

/**
 * 非空判断
 */
fun Any?.isNotNull(): Boolean {
    return null != this
}

/**
 * 使用gson将对象转成json串
 */
fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * kotlin版的toast，不需要length
 */
fun toast(msg: String) {
    // Uses the short duration; toastLong differs only in using LENGTH_LONG.
    MessageToast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_SHORT).show()
}

fun toastLong(msg: String) {
    MessageToast.makeText(BasicConfig.INSTANCE.appContext, msg, Toast.LENGTH_LONG).show()
}

/**
 * 简单的拓展转化
 * dp->px
 */
fun Float.dp2px(): Int {
    return DensityUtils.dp2px(BasicConfig.INSTANCE.appContext, this)
}

fun Int.dp2px(): Int {
    return DensityUtils.dp2px(BasicConfig.INSTANCE.appContext, this)
}

/**
 * px->dp
 */
fun Int.px2dp(): Int {
    return DensityUtils.px2dp(BasicConfig.INSTANCE.appContext, this.toFloat())
}

/**
 * 为空时执行block并返回null，否则返回自身
 */
fun <T> T?.unless(block: () -> Unit): T? {
    // Returns null even after block runs, so callers can follow the side effect with ?: or ?. in
    // the same expression.
    return if (this.isNull()) {
        block()
        null
    } else {
        this
    }
}
