/*
 * Asks the server for a free-call coupon check-in and emits the reply, possibly null, to
 * couponFlow for collectors such as FreeCardHelper.
 */
package com.ixrovio.tmxq.ui.home

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow

class FreeCardViewModel : HomeViewModel() {
    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * emitted with no collector is lost.
     */
    val couponFlow = MutableSharedFlow<FreeCardInfo?>()
    private val couponLiveData = MutableLiveData<FreeCardInfo>()

    fun checkCoupon() {
        launch {
            val result = requestResultData<FreeCardInfo>(false) {
                service.couponCheckIn(requestParams)
            }
            couponFlow.emit(result)
        }
    }
}
