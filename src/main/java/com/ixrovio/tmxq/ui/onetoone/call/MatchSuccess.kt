/*
 * Handles a plain match success. It sends call event 2 to the matched side, vibrates briefly,
 * stops matching, and marks the call as a match with the show-next flag set. It then passes the
 * call info to the handler as an agreed call and cancels the scope. Unlike the auto-enter path, it
 * has no auto-link check and never changes matchUid.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.lifecycle.LifecycleCoroutineScope
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.onetoone.model.CallRingtonePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.matchSuccess(
    videoCallInfo: VideoCallInfo,
    handler: VideoCallBusinessHandler,
    lifecycleScope: LifecycleCoroutineScope
) {
    //发送对方房间的状态
    VideoCallManager.getInstance().sendCallEvent(2, videoCallInfo.matchUid)
    CallRingtonePlayer.vibrateShort()
    GuildMatchHelper.getInstance().stopMatch()
    VideoCallManager.getInstance().isMatchType = true
    RoomDataManager.get().isShowMatchNext = true
    handler.handleOtherAgreeCall(lifecycleScope, videoCallInfo)
    cancel()
}
