/*
 * Builds SpannableStringBuilders that color or resize the first occurrence of a target substring.
 * Each color argument is a color resource id, which is resolved through getColor from the same
 * package.
 */
package com.ixrovio.tmxq.utils.ext.res

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

fun spanStringColor(text: String, target: String, color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    // target must occur in text, because indexOf gives -1 otherwise and that is not a valid span
    // start. Only the first match is styled: target "5" in "5 of 15" covers only 0..1.
    val start = text.indexOf(target)
    builder.setSpan(ForegroundColorSpan(getColor(color)), start, start + target.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

fun spanStringColor(text: String, target1: String, target2: String, color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    val start1 = text.indexOf(target1)
    // Each target is found independently, so the two may overlap or appear in either order.
    val start2 = text.indexOf(target2)
    builder.setSpan(ForegroundColorSpan(getColor(color)), start1, start1 + target1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(ForegroundColorSpan(getColor(color)), start2, start2 + target2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

fun spanStringFontSize(text: String, target: String, size: Float): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    val start = text.indexOf(target)
    // size multiplies the current text size, so 1.5f makes the target half again as large.
    builder.setSpan(RelativeSizeSpan(size), start, start + target.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

fun spanStringFontSizeColor(text: String, target: String, size: Float, color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    val start = text.indexOf(target)
    builder.setSpan(RelativeSizeSpan(size), start, start + target.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(ForegroundColorSpan(getColor(color)), start, start + target.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}
