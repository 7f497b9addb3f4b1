/*
 * Asks the server whether a call to a given user is covered by a free coupon and publishes the
 * answer on a shared flow.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import com.ixrovio.tmxq.ui.onetoone.call.HomeServiceViewModel
import java.io.Serializable
import kotlinx.coroutines.flow.MutableSharedFlow

class FreeCouponViewModel : HomeServiceViewModel() {

    data class FreeCallInfo(val freeCall: Boolean = false) : Serializable

    val freeCallFlow = MutableSharedFlow<FreeCallInfo>()
    fun checkIsFreeCall(callUid: String) {
        launch {
            val params = commonParams
            params["callUid"] = callUid
            // A missing result is emitted as FreeCallInfo(), so collectors see freeCall false
            // rather than nothing.
            freeCallFlow.emit(requestResultData(false) {
                homeService.couponFreeCall(params)
            } ?: FreeCallInfo())
        }
    }
}
