package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.im.custom.bean.CallStateAttachment
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects the answers to this side's agree requests for the activity: a successful agree opens
 * the call with the current call info (MatchCollector).
 */
internal suspend fun AgreeResultCoroutine(handler: VideoCallBusinessHandler, activity: FragmentActivity) {
    handler.viewModel.agreeFlow.collect(MatchCollector(activity, handler))
}

/**
 * Collects, for the activity, the answers to this side's call requests (start: a failed start
 * hangs up, a balance error shows the top-up dialog) and to its rejects.
 */
internal suspend fun CallResultCoroutine(handler: VideoCallBusinessHandler, activity: FragmentActivity) {
    activity.lifecycleScope.launch { handler.observeStartCall(activity) }
    handler.observeReject(activity)
}

/**
 * While the owner lives: the answers to opening a call from an answered notice (errors are
 * toasted), and the start of billing, which is passed to the start-confuse listener.
 */
internal suspend fun observeCallInfoCoroutine(
    owner: LifecycleOwner,
    handler: VideoCallBusinessHandler,
    activity: FragmentActivity,
) {
    owner.lifecycleScope.observeCallEvents(handler)
    handler.observeMatched()
}

/**
 * Sends the peer the call notice (type 160 rejected, 161 no answer, 163 cancelled) with its text
 * and this user's avatar, as a private-chat message.
 */
internal suspend fun VideoCallBusinessHandler.sendRefuseCallMessageCoroutine(peerUid: Long, type: Int, content: String) {
    val myUserInfo = CoreManager.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return
    val attachment = CallStateAttachment(type, 1).apply {
        message = content
        avatar = myUserInfo.avatar
    }
    withContext(Dispatchers.Main) {
        RoomHelper.sendMessage2(peerUid.toString(), SessionTypeEnum.P2P, null, attachment)
    }
}
