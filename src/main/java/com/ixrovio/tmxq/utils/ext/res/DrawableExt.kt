/*
 * Attaches images to TextViews, either as compound drawables sized in dp or as an ImageSpan that
 * replaces one character of the text. Resource images are loaded synchronously through
 * ContextCompat. URL images arrive in the loadImageToDrawable callback, so the TextView only
 * changes once that callback fires. The top-level getDrawable resolves against the application
 * context, while the TextView variant uses the view's own context.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.loadImageToDrawable
import com.ixrovio.tmxq.utils.ext.toast

fun TextView.drawableStart(drawableRes: Int, size: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    // setCompoundDrawables draws with the drawable's existing bounds, so they are set first. size
    // is in dp and converted by dp2px. A missing resource leaves the start slot empty.
    drawable?.setBounds(0, 0, dp2px(size), dp2px(size))
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.drawableStart(drawableRes: Int, width: Int = 16, height: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.setBounds(0, 0, dp2px(width), dp2px(height))
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.drawableStart(url: String, width: Int = 16, height: Int = 16) {
    // Bounds and the compound drawable are both set inside the callback. A null result clears all
    // four compound drawables.
    url.loadImageToDrawable(context) {
        it?.setBounds(0, 0, dp2px(width), dp2px(height))
        setCompoundDrawables(it, null, null, null)
    }
}

fun TextView.drawableEnd(drawableRes: Int, size: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.setBounds(0, 0, dp2px(size), dp2px(size))
    setCompoundDrawables(null, null, drawable, null)
}

fun TextView.drawableTop(drawableRes: Int, size: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableRes)
    drawable?.setBounds(0, 0, dp2px(size), dp2px(size))
    setCompoundDrawables(null, drawable, null, null)
}

fun TextView.clearDrawable() = setCompoundDrawables(null, null, null, null)


fun getDrawable(drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(BasicConfig.INSTANCE.appContext, drawableRes)
}

fun TextView.getDrawable(drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(context, drawableRes)
}

/**
 * index counts from 1. For "abcd" with index 3, the image covers "c". Values outside
 * 1..text.length only show a toast.
 */
fun setDrawableAt(textView: TextView, text: String, url: String, offset: Int = 0, index: Int) =
    if (index > text.length || index < 1) {
        toast("index out of array")
    } else {
        // The span is set and the text assigned inside the image callback, so the TextView keeps
        // its previous text until the image loads. offset acts only as a switch: any non-zero
        // value gives 15dp square bounds.
        SpannableString(text).run spannable@{
            url.loadImageToDrawable(textView.context) {
                it?.run {
                    val res = DensityUtils.dp2px(textView.context, 15f)
                    if (offset != 0) {
                        setBounds(0, 0, res, res)
                    }
                    setSpan(
                        ImageSpan(this, DynamicDrawableSpan.ALIGN_BOTTOM),
                        index - 1,
                        index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = this@spannable
                }
            }
        }
    }

fun setDrawableEnd(textView: TextView, text: String, url: String, offset: Int = 0) {
    SpannableString(text).apply {
        // The span covers the last character, which the image replaces. For "Hi" the range is
        // 1..2, which hides "i". The text must be non-empty.
        val index = length
        url.loadImageToDrawable(textView.context) {
            it?.run {
                val res = DensityUtils.dp2px(textView.context, 15f)
                if (offset != 0) {
                    setBounds(0, 0, res, res)
                }
                setSpan(
                    ImageSpan(this, DynamicDrawableSpan.ALIGN_BOTTOM),
                    index - 1,
                    index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.text = this@apply
            }
        }
    }
}

fun setDrawableEnd(textView: TextView, text: String, res: Int, offset: Int = 0) =
    SpannableString(text).let {
        val index = it.length
        // The resource drawable is resolved synchronously and must exist, since !! throws
        // otherwise. With offset 0 it keeps its intrinsic size; any other value makes it 15dp
        // square.
        ImageSpan(ContextCompat.getDrawable(textView.context, res)!!.run {
            val size = DensityUtils.dp2px(textView.context, 15f)
            if (offset != 0) {
                setBounds(0, 0, size, size)
            } else {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            this
        }, ImageSpan.ALIGN_BOTTOM)
            .apply {
                it.setSpan(this, index - 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.run {
                // Unlike the URL overload, the text is assigned immediately, before this function
                // returns.
                textView.text = it
            }
    }
