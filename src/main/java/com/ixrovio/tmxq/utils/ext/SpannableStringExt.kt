/*
 * Styles the first occurrence of a target substring inside a string, using foreground color,
 * relative size and strikethrough spans. Each helper copies the text into a SpannableStringBuilder
 * and finds the target with indexOf. It then puts every span on the same start-to-end range. When
 * the target is absent, the text comes back with no styling. Spans use SPAN_EXCLUSIVE_EXCLUSIVE,
 * so text inserted later at either edge of the range does not pick up the style.
 */
package com.ixrovio.tmxq.utils.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView

import androidx.annotation.ColorRes

import com.ixrovio.tmxq.utils.ext.res.getColor

//region 颜色
fun TextView.spanColor(target: String,@ColorRes id: Int) {
    // The builder is a copy, so spans set on it only show once it is assigned back to text below.
    val spannableBuilder = SpannableStringBuilder(text)
    // Only the first match is styled. For example, in "a-b-a" with target "a", index is 0 and only
    // characters 0 to 1 get the color.
    var index = text.indexOf(target)
    // A missing target leaves the text as it is.
    if (index < 0) return
    // The end bound is exclusive. For example, target "VIP" found at index 4 gives the range 4 to
    // 7, which covers characters 4, 5 and 6.
    spannableBuilder.setSpan(ForegroundColorSpan(getColor(id)),
        index, target.length + index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Reassigning text is what makes the TextView show the colored span.
    text = spannableBuilder
}

fun spanStringColor(text:String,target:String,
                    @ColorRes id: Int):SpannableStringBuilder{
    val spannableBuilder = SpannableStringBuilder(text)
    val index = text.indexOf(target)
    // As in spanColor, a missing target returns the text unstyled.
    if (index<0) return spannableBuilder
    spannableBuilder.setSpan(ForegroundColorSpan(getColor(id)),
        index, target.length + index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}
//endregion

//region 字体大小

fun spanStringFontSize(text: String,target:String,size:Float):SpannableStringBuilder{
    // The size is a multiplier of the surrounding text size. For example, 1.5f draws the target
    // one and a half times as large.
    val spannableBuilder=SpannableStringBuilder(text)
    val index=text.indexOf(target)
    if(index<0) return spannableBuilder
    spannableBuilder.setSpan(
        RelativeSizeSpan(size),
        index,
        target.length+index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}
//endregion

//region 字体大小和颜色
fun spanStringFontSizeColor(text: String,target:String,size:Float,@ColorRes id: Int):SpannableStringBuilder{
    val spannableBuilder=SpannableStringBuilder(text)
    val index=text.indexOf(target)
    if(index<0) return spannableBuilder
    spannableBuilder.setSpan(
        RelativeSizeSpan(size),
        index,
        target.length+index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The color span is stacked on the size span over the same range, so the target is both
    // resized and recolored.
    spannableBuilder.setSpan(ForegroundColorSpan(getColor(id)),
        index, target.length + index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}

fun spanStringFontSizeColorAnd(text: String,
                                target:String,
                                size:Float,
                                @ColorRes id: Int):SpannableStringBuilder{
    val spannableBuilder=SpannableStringBuilder(text)
    val index=text.indexOf(target)
    if(index<0) return spannableBuilder
    spannableBuilder.setSpan(
        RelativeSizeSpan(size),
        index,
        target.length+index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableBuilder.setSpan(ForegroundColorSpan(getColor(id)),
        index, target.length + index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // A third span over the same range adds a strikethrough on top of the size and color.
    spannableBuilder.setSpan(StrikethroughSpan(),
        index, target.length + index,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}
//endregion

/**
 * 设置字符串中某些位置字体颜色
 */
fun spanStringColor(
    text: String,
    target1: String,
    target2: String,
    @ColorRes colorText: Int): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(text)
    val indexOf1 = text.indexOf(target1)
    // The two targets are searched independently. Either one may be missing without affecting the
    // other, and each found target is colored at its first occurrence only.
    val indexOf2 = text.indexOf(target2)
    if (indexOf1 >= 0) spannable.setSpan(
            ForegroundColorSpan(getColor(colorText)),
            indexOf1,
            indexOf1 + target1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (indexOf2 >= 0) spannable.setSpan(
            ForegroundColorSpan(getColor(colorText)),
            indexOf2,
            indexOf2 + target2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}
