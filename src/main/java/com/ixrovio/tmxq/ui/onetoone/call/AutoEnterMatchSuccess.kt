/*
 * Reacts to a successful match inside a coroutine scope. It sends call event 2 with the matched
 * uid and vibrates briefly. Unless auto-link is on, it then stops matching, marks the call as a
 * match that this side did not receive, and hands the call info to the handler as an agreed call.
 * The scope is cancelled at the end on both paths.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.lifecycle.LifecycleCoroutineScope
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.onetoone.model.CallRingtonePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.autoEnterMatchSuccess(
    videoCallInfo: VideoCallInfo,
    userInfo: UserInfo,
    handler: VideoCallBusinessHandler,
    lifecycleScope: LifecycleCoroutineScope
) {
    //发送对方房间的状态
    VideoCallManager.getInstance().sendCallEvent(2, videoCallInfo.matchUid)
    CallRingtonePlayer.vibrateShort()
    if (!RoomDataManager.get().isAutoLink) {
        GuildMatchHelper.getInstance().stopMatch()
        VideoCallManager.getInstance().isMatchType = true
        VideoCallManager.getInstance().isReceiverMatch = false
        RoomDataManager.get().isShowMatchNext = true
        VideoCallManager.getInstance().sessionType = videoCallInfo.matchUid.toInt()
        // For a girl user, matchUid is replaced with her own uid before the handoff. The call
        // event above was already sent with the original matchUid.
        if (userInfo.isGirl) {//如果自己是女生 则直接变成通话
            videoCallInfo.matchUid = userInfo.uid
        }
        handler.handleOtherAgreeCall(lifecycleScope, videoCallInfo)
    }
    // This cancels the receiver scope, so code in that scope stops at its next suspension point.
    cancel()
}
