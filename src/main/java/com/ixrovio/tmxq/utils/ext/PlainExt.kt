@file:JvmName("PlainExtKt")

package com.ixrovio.tmxq.utils.ext

import android.view.View
import android.widget.ImageView

/*
 * The same helpers as the extensions of AnyExt.kt, ViewExt.kt and ImgExt.kt, in the form that
 * takes the value as an argument, which many callers use. They live in their own file because the
 * JVM signature of each equals that of its extension.
 */

fun isNull(any: Any?): Boolean = any == null

fun isNotNull(any: Any?): Boolean = any != null

fun gone(view: View?) {
    view?.gone()
}

fun visible(view: View?) {
    view?.visible()
}

fun invisible(view: View?) {
    view?.invisible()
}

/**
 * Shown when visible is true, gone otherwise.
 */
fun visible(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Invisible when invisible is true, shown otherwise.
 */
fun invisible(view: View?, invisible: Boolean) {
    view?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun clearImage(view: ImageView?) {
    view.clearImage()
}

fun dp2px(dp: Int): Int = dp.dp2px()

fun dp2px(dp: Float): Int = dp.dp2px()

/**
 * The image at url loaded into view, as view.loadImage(url) does; null when nothing was loaded.
 */
fun loadImage(view: ImageView?, url: String?): Any? = view.loadImage(url)

fun click(view: View?, block: () -> Unit) {
    view?.click(block)
}
