package com.ixrovio.tmxq.ui.widget

import android.widget.TextView
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Polls the price every second until a non-negative one is known, then shows it.
 */
suspend fun updatePriceMin(view: VideoCallFeeView, callPrice: Ref.LongRef,
                           tvPriceMin: TextView) {
    // Any negative value means unknown. The first poll comes after one second, and the loop never
    // ends while priceOf stays negative.
    while (callPrice.element < 0) {
        delay(1000)
        callPrice.element = view.priceOf()
    }
    tvPriceMin.text = "" + callPrice.element + view.context.getString(R.string.upload_price_day)
    LogUtil.d("VideoCallFeeView", " ${callPrice.element}")
}
