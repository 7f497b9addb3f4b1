/*
 * Starts two collectors in the given scope, one on the view model's response flow and one on its
 * error flow. Both report a failure the same way: they toast the message, log it, and send an
 * IMRoomEvent with event 288 on the RoomEvent channel. Each collector keeps running until the
 * scope is cancelled.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeCallEvents(handler: VideoCallBusinessHandler) {
    launch {
        handler.viewModel.responseFlow.collect(object : FlowCollector<ServiceResult<MatchInfo>?> {
            override suspend fun emit(value: ServiceResult<MatchInfo>?) {
                // Null and successful results are ignored. A failed result with a null message
                // still sends event 288; only the toast is skipped.
                if (value != null && !value.isSuccess) {
                    value?.message?.let { toast(it) }
                    LogUtil.i("agree Call NoSuccess:${value?.message}")
                    val roomEventObj = IMRoomEvent()
                    roomEventObj.event = 288
                    FlowContext.send("RoomEvent", roomEventObj)
                }
            }

        })
    }
    launch {
        handler.viewModel.errorFlow.collect(object : FlowCollector<Throwable?> {
            override suspend fun emit(value: Throwable?) {
                // A null error, or an error with a null message, is ignored completely, with no
                // toast, log or room event.
                value?.message?.let {
                    toast(it)
                    LogUtil.i("agree Call Error:$it")
                    val roomEventObj = IMRoomEvent()
                    roomEventObj.event = 288
                    FlowContext.send("RoomEvent", roomEventObj)
                }
            }
        })
    }
}
