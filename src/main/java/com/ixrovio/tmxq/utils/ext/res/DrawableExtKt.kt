/*
 * Loads drawables from resource ids or URLs and shows them either as compound drawables beside a
 * TextView's text or as ImageSpans inside it. Sizes are given in dp and turned into pixels, and
 * setBounds is required because setCompoundDrawables draws with the bounds a drawable already has.
 * URL variants go through loadImageToDrawable and apply the image in its callback; the span
 * variants change the text only once a non-null image arrives.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.loadImageToDrawable
import com.ixrovio.tmxq.utils.ext.toast

public fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(BasicConfig.INSTANCE.appContext, drawableId)
}

/**
 * Uses the TextView's own context, so theme attributes resolve against it rather than the
 * application context used by the top-level getDrawable.
 */
public fun TextView.getDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(this.context, drawableId)
}

/**
 * 设置图片在文字左边
 */
public fun TextView.drawableStart(@DrawableRes drawableId: Int, size: Int = 16) {

    val drawable = ContextCompat.getDrawable(context, drawableId)
    drawable?.setBounds(
        0,
        0,
        dp2px(size),
        dp2px(size)
    )
    // Passing null for the other three slots clears any top, end or bottom drawable already set.
    setCompoundDrawables(drawable, null, null, null)
}


/**
 * Width and height are separate here, so a non-square image can be sized; bounds are set inside
 * the callback once loading completes.
 */
public fun TextView.drawableStart(url: String, width: Int = 16, height: Int = 16) {
    loadImageToDrawable(url, context) {
        it?.setBounds(
            0,
            0,
            dp2px(width),
            dp2px(height)
        )
        setCompoundDrawables(it, null, null, null)
    }
}

/**
 * 设置图片在文字右边
 */
public fun TextView.drawableEnd(@DrawableRes drawableId: Int, size: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableId)
    drawable?.setBounds(
        0,
        0,
        dp2px(size),
        dp2px(size)
    )
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * 设置图片在文字上面
 */
public inline fun TextView.drawableTop(@DrawableRes drawableId: Int, size: Int = 16) {
    val drawable = ContextCompat.getDrawable(context, drawableId)
    drawable?.setBounds(
        0,
        0,
        dp2px(size),
        dp2px(size)
    )
    setCompoundDrawables(null, drawable, null, null)
}

/**
 * 清除文字上的图片
 */
public fun TextView.clearDrawable() {
    setCompoundDrawables(null, null, null, null)
}

/**
 * 右方设置图片
 */
public fun setDrawableEnd(textView: TextView, text: String, @DrawableRes drawableId: Int, size: Int = 0) {
    val spannableString = SpannableString(text)
    val end = spannableString.length
    val drawable = ContextCompat.getDrawable(textView.context, drawableId)
    // A size of 0 selects the 15dp default; for example, size 20 gives a 20dp square icon.
    val iconSize = DensityUtils.dp2px(textView.context, if (size != 0) size.toFloat() else 15f)
    drawable?.setBounds(0, 0, iconSize, iconSize)
    val imgSpan = ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM)
    // The span covers only the last character, end - 1 to end, so the icon is drawn in its place;
    // for "abc" the range is 2..3 over 'c', so text must not be empty.
    spannableString.setSpan(imgSpan, end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannableString
}


public fun setDrawableEnd(
    textView: TextView,
    text: String,
    url: String,
    width: Int = 0,
) {
    val spannableString = SpannableString(text)
    val end = spannableString.length
    loadImageToDrawable(url, textView.context) {
        if (it != null) {
            val iconSize = DensityUtils.dp2px(textView.context, width.toFloat())
            // With width 0 the image keeps the bounds it was loaded with; otherwise it becomes a
            // width-dp square.
            if (width != 0) {
                it.setBounds(0, 0, iconSize, iconSize)
            }
            val imgSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
            spannableString.setSpan(imgSpan, end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }
}

public fun setDrawableAt(textView: TextView, text: String, url: String, width: Int = 0, index: Int) {

    // 图片替换 index - 1 处的字符，index 须在 1..text.length
    if (index !in 1..text.length) {
        toast("index out of array")
        return
    }
    val spannableString = SpannableString(text)
    loadImageToDrawable(url, textView.context) {
        if (it != null) {
            val iconSize = DensityUtils.dp2px(textView.context, width.toFloat())
            if (width != 0) {
                it.setBounds(0, 0, iconSize, iconSize)
            }
            val imgSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
            // For text "abcd" and index 3 the span covers 2..3, so 'c' is drawn as the image.
            spannableString.setSpan(imgSpan, index - 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }
}
