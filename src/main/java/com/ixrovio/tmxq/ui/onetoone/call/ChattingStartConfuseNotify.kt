/*
 * Publishes the call info on the price channel, then the uid on the start-confuse channel, and
 * finally records the uid in the handler's matchUidList.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.home.VideoCallInfo

internal suspend fun VideoCallBusinessHandler.chattingStartConfuseNotify(
    videoCallInfo: VideoCallInfo,
    uid: Long
) {
    FlowBus.with<VideoCallInfo>("KEY_VIDEO_CALL_PRICE_NOTIFY")
        .send(videoCallInfo)
    FlowBus.with<Long>("KEY_VIDEO_CALL_START_CONFUSE").send(uid)
    matchUidList.add(uid)
}
