/*
 * Turns each matching result into a boolean on the coupon-count channel.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.flow.FlowBus
import kotlinx.coroutines.flow.FlowCollector

object FreeCardNumCollector : FlowCollector<ServiceResult<MatchInfo>> {

    override suspend fun emit(value: ServiceResult<MatchInfo>) {
        // A missing data or freeCount counts as 0 and sends false. For example, freeCount 3 gives
        // 3 > 0, which sends true.
        FlowBus.with<Boolean>("KEY_VIDEO_CALL_COUPON_COUNT")
                .send(value.data?.freeCount?:0>0)
    }
}
