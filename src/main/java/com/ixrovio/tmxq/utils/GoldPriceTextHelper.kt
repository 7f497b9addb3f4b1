/*
 * Shows a price followed by a gold-coin icon and a localized suffix in a TextView; if building the
 * text throws, only a stack trace is printed.
 */
package com.ixrovio.tmxq.utils

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import app.spans.WeakDrawableSpan
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getDrawable
import com.ixrovio.tmxq.utils.ext.res.getString

object GoldPriceTextHelper {

    @JvmStatic
    @SuppressLint("InlinedApi")
    fun setGoldPrice(tv: TextView, price: String) {
        try {
            // The extra "0" is a placeholder character that the image span draws over. For price
            // "12" the text starts "120", and the span covers index 2.
            val ssb = SpannableStringBuilder("${price}0")
            ssb.append(R.string.chat_price.getString())
            val drawable = tv.getDrawable(R.drawable.icon_gold_coin)
            drawable?.apply {
                setBounds(0, 0, 10.dp2px(), 10.dp2px())
                val span = WeakDrawableSpan(this, ImageSpan.ALIGN_CENTER)
                ssb.setSpan(span, price.length, price.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            tv.text = ssb
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
