package com.ixrovio.tmxq.utils

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getDrawable
import com.ixrovio.tmxq.utils.ext.res.getString
import app.spans.WeakDrawableSpan

/**
 * Shows the price followed by a coin icon and the chat_price string.
 */
@SuppressLint("InlinedApi")
fun setPriceText(tv: TextView, price: String) {
    try {
        // The appended "0" is a one-character slot that the image span covers. For price "12", the
        // span covers index 2 to 3.
        val stringBuilder = SpannableStringBuilder(price+"0")
            .append(getString(R.string.chat_price))
        val drawable = tv.getDrawable(R.drawable.ic_gift_douzi)
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                10.dp2px(),
                10.dp2px()
            )
            stringBuilder.setSpan(
                WeakDrawableSpan(drawable, ImageSpan.ALIGN_CENTER),
                price.length,
                price.length + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        tv.text = stringBuilder
    } catch (e: Exception) {
        // A failure is only logged, and the text is left as it was.
        e.printStackTrace()
    }
}
