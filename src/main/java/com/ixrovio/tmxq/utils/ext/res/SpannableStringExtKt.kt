/*
 * Builds SpannableStringBuilders that restyle the first occurrence of one or two target substrings
 * in text, using a color resolved through getColor or a relative font size. Each function finds
 * its target with indexOf and spans exactly target.length characters, so every target must occur
 * in text; later occurrences keep the default style.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

public fun spanStringColor(text: String, target: String, colorRes: Int): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(text)
    val span = ForegroundColorSpan(getColor(colorRes))
    val findSpan = text.indexOf(target)
    spannableStringBuilder.setSpan(
        span,
        findSpan,
        findSpan + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableStringBuilder
}

public fun spanStringColor(
    text: String,
    target1: String,
    target2: String,
    colorRes: Int
): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(text)
    val findSpan1 = text.indexOf(target1)
    // Each target is searched from the start of text on its own, so if target2 equals target1 both
    // spans land on the same range.
    val findSpan2 = text.indexOf(target2)
    // A separate ForegroundColorSpan is created for each range, because setting one span object
    // again moves it rather than adding a second copy.
    spannableStringBuilder.setSpan(
        ForegroundColorSpan(getColor(colorRes)),
        findSpan1,
        findSpan1 + target1.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableStringBuilder.setSpan(
        ForegroundColorSpan(getColor(colorRes)),
        findSpan2,
        findSpan2 + target2.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableStringBuilder
}

public fun spanStringFontSize(text: String, target: String, percent: Float): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(text)
    // percent multiplies the current text size; for example, 1.5f draws the target at 150%.
    val span = RelativeSizeSpan(percent)
    val findSpan = text.indexOf(target)
    spannableStringBuilder.setSpan(
        span,
        findSpan,
        findSpan + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableStringBuilder
}


public fun spanStringFontSizeColor(
    text: String,
    target: String,
    percent: Float,
    colorRes: Int
): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(text)
    val span = RelativeSizeSpan(percent)
    val findSpan = text.indexOf(target)

    spannableStringBuilder.setSpan(
        span,
        findSpan,
        findSpan + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Both spans share one range, so the target is resized and recolored together.
    spannableStringBuilder.setSpan(
        ForegroundColorSpan(getColor(colorRes)),
        findSpan,
        findSpan + target.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableStringBuilder
}
