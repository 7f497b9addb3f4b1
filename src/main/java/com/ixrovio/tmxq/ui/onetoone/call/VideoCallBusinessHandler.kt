/*
 * Routes one-to-one call events: observeCallEvents subscribes to the "KEY_VIDEO_CALL_RESULT" bus,
 * passes each VideoCallInfo to the registered CallInfoListeners, then dispatches it by its type
 * code to a private handler. Handlers and public entry points share the callState field (None,
 * Calling, Chatting), peerUid, the refuseEnabled and busy flags and two lazily created dialog
 * clients, and hand server work to viewModel. An outgoing call runs startCallWithUser, then the
 * blacklist callback, a price query and a CAMERA plus RECORD_AUDIO permission request; callUser
 * then shows the dialing dialog and sets Calling. Accepting a call goes through handleAgreeCall or
 * an openVideoChat variant, which set Chatting and either switch the open room or pass the info to
 * the callback. No event reaches the handlers until observeCallEvents has been called with an
 * activity.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMatchDialog
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.onetoone.bean.VideoCallState
import com.ixrovio.tmxq.ui.onetoone.dialog.VideoCallDialogClient
import com.ixrovio.tmxq.ui.onetoone.dialog.VideoCallGrandDialogClient
import com.ixrovio.tmxq.ui.onetoone.model.CallRingtonePlayer
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper
import com.ixrovio.tmxq.utils.ext.toJson
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.res.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 视频通话业务处理器
 */
class VideoCallBusinessHandler(
    private val iVideoCall: VideoCallCallback,
    internal val viewModel: VideoCallViewModel,
) : VideoCallCallback {

    val logTag = "VideoCallBusinessHandler->"

    /**
     * Call phase shared by the handlers: callUser sets Calling, the agree and open paths set
     * Chatting, and cancelPendingCall and handleCallClosed reset it to None. handleBeCall and
     * showMatchComeDialog drop incoming calls while it is Calling, and startCallWithUser only
     * dials from None.
     */
    var callState: VideoCallState =
        VideoCallState.None

    /**
     * Built on first use from this handler and the view model; callUser, cancelPendingCall,
     * handleOtherRejectCall and requestOverlayPermission use it for the dialing dialog and the
     * float window.
     */
    internal val dialogClient: VideoCallDialogClient by lazy {
        VideoCallDialogClient(this, viewModel)
    }
    /**
     * Built on first use; its busy and showing state gates the incoming-call and match dialogs,
     * and handleRefuseResult sends a refuse message only when it reports no grand dialog.
     */
    internal val grandDialogClient: VideoCallGrandDialogClient by lazy {
        VideoCallGrandDialogClient(this)
    }

    /**
     * Gate read by handleRefuseResult before a refuse message is sent; every assignment in this
     * class sets it to true, including the dialing dialog's callback in callUser.
     */
    private var refuseEnabled = true
    /**
     * Read and cleared by handleOtherRejectCall: when it is false at rejection time the busy-line
     * toast is shown, and either way it is false afterwards.
     */
    var busy = false

    private var costTimeSent = false

    var currentCallInfo: VideoCallInfo? = null

    /**
     * Keyed by lifecycle owner, so one owner holds at most one listener; each listener sees every
     * event that passes the activity filter in observeCallEvents, before the type dispatch.
     */
    val listeners: MutableMap<LifecycleOwner, CallInfoListener> by lazy { mutableMapOf() }

    /**
     * Wall-clock millis of the last move to background, or 0 when none is pending;
     * onAppBackgroundChanged uses it to log how long the app was away.
     */
    private var backgroundTime: Long = 0

    /**
     * Uid of the other party, set when dialing in callUser and when a match invitation arrives in
     * showMatchComeDialog.
     */
    internal var peerUid = 0L

    /** onAppPaused，如果在拨号或匹配中，取消 */
    private fun cancelPendingCall() {
        // Only the Calling phase is reset here; a Chatting call is left untouched. After the reset
        // the dialog client shows its float window.
        val calling = callState == VideoCallState.Calling
        if (calling) {
            callState = VideoCallState.None
            dialogClient.showFloatWindow()
        }

        // Matching is tracked by GuildMatchHelper, apart from callState, so it is reset on its own
        // with a toast; both checks can fire in the same call.
        if (GuildMatchHelper.getInstance().isMatching()) {
            GuildMatchHelper.getInstance().resetMatchState()
            toast(getString(R.string.match_had_cancel))
        }
    }

    /** 通用权限请求，CAMERA + RECORD_AUDIO 同时等待 */
    private fun requestCallPermissions(userInfo: UserInfo, isVideoMode: Boolean) {
        // The top AppCompatActivity on the activity stack hosts the request; both permissions are
        // asked for together, and the result goes to AudioPermissionCallback with the mode, this
        // handler and the user.
        XXPermissions.with(ActivityStack.getInstance().topAppCompatActivity)
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .request(AudioPermissionCallback(isVideoMode, this, userInfo))
    }

    /** 拒接处理：无大弹窗且未中途取消，发拒接消息；重置取消标记 */
    internal fun handleRefuseResult(info: VideoCallInfo) {
        // Both conditions must hold: a grand dialog still on screen, or refuseEnabled being false,
        // suppresses the message. The flag is set back to true afterwards in every case, so a
        // suppression covers one rejection only.
        if (grandDialogClient.hasNoGrandDialog() && refuseEnabled) {
            sendRefuseCallMessage(info.refuseType, info.matchUid)
        }
        refuseEnabled = true
    }

    /** 请求通话权限后发起通话 */
    private fun startCallWithPermission(userInfo: UserInfo, videoMode: Boolean) {
        requestCallPermissions(userInfo, videoMode)
    }

    /** 实际发起呼叫：弹拨号弹窗 + 后台 API 通知，标记 Calling */
    fun callUser(userInfo: UserInfo, isAudio: Boolean) {
        // Returns with no dialog, no server call and no state change when the top activity is
        // missing, finishing or destroyed (see getCurrentActivity).
        val activity = getCurrentActivity() ?: return
        dialogClient.showCallDialog(activity, userInfo, isAudio) {
            refuseEnabled = true
        }
        refuseEnabled = true
        peerUid = userInfo.uid
        viewModel.startCall(userInfo.uid)
        // Set last, after the server call starts; from here handleBeCall and showMatchComeDialog
        // drop incoming calls, and cancelPendingCall resets this dial if the app goes to
        // background.
        callState = VideoCallState.Calling
    }

    /** AUTO_ENTER_MATCH，女方或匹配中的男方处理 */
    private fun handleAutoEnterMatch(scope: LifecycleCoroutineScope, info: VideoCallInfo) {
        val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.getCacheLoginUserInfo()
        // Precedence groups this as (matching and a non-girl user) or (a girl user): a male user
        // who is not matching skips the event, a female user always goes on, and a null login user
        // never does.
        if (GuildMatchHelper.getInstance().isMatching() && userInfo != null && !userInfo.isGirl || (userInfo != null && userInfo.isGirl)) {
            scope.launch {
                // Runs in the observing activity's lifecycle scope, which is also passed on, so
                // the work stops when that lifecycle is destroyed.
                autoEnterMatchSuccess(info, userInfo, this@VideoCallBusinessHandler, scope)
            }
        }
    }

    /** BE_CALL，拨号中则拦截 */
    private fun handleBeCall(info: VideoCallInfo) {
        // An outgoing dial wins: an incoming call while Calling is logged and ignored, with no
        // dialog and no reply.
        if (callState == VideoCallState.Calling) {
            LogUtil.i(logTag, " handleBeCall->in calling")
            return
        }
        LogUtil.d("handleBeCall callStartId==" + info.id)
        LogUtil.d("handleBeCall matchUid==" + info.matchUid)
        // matchUid and id are copied into the manager only when positive, so zero or negative
        // values leave the previous sessionType and elapsedSeconds in place.
        if (info.matchUid.toInt() > 0) {
            VideoCallManager.getInstance().sessionType = info.matchUid.toInt()
        }
        if (info.id > 0) {
            VideoCallManager.getInstance().elapsedSeconds = info.id
        }
        showVideoCallComeDialog(info)
    }

    /** CHATTING_START_CONFUSE 通知 */
    @SuppressLint("SuspiciousIndentation")
    private fun handleChattingStartConfuse(
        scope: LifecycleCoroutineScope, info: VideoCallInfo
    ) {
        // The info is stored on the manager synchronously before the launch, and the open room's
        // uid is captured now, falling back to 0 when no room is open.
        VideoCallManager.getInstance().videoCallInfo = info
        val roomUid = RoomDataManager.get().currentRoomInfo?.uid ?: 0L
        scope.launch {
            chattingStartConfuseNotify(info, roomUid)
        }
    }

    /** CALL_CLOSED，通话关闭 */
    private fun handleCallClosed(info: VideoCallInfo) {
        // State is reset before the room is closed, and closeRoomThen gets no continuation; the
        // room id falls back to 0 when no room is open.
        callState = VideoCallState.None
        grandDialogClient.setCallPending(false)
        val roomId = RoomDataManager.get().currentRoomInfo?.roomId ?: 0L
        closeRoomThen(roomId, null)
        iVideoCall.getBusinessHandler()?.onEnd(null)
        toast(info.msg)
        if (CallStateManager.isRenewalWindow()) {
            CallStateManager.NoOp.run()
        }
        // Only a close with the CLOSE_TYPE_BY_CAN_NOT_CONFUSE reason also submits call details,
        // with error code 4006.
        if (info.closeType == VideoCallInfo.CLOSE_TYPE_BY_CAN_NOT_CONFUSE) {
            endCallWithCode(4006)
        }
    }

    /**
     * Type 15 events take the same path as type 1, including the Calling check.
     */
    private fun handleBeCallForward(info: VideoCallInfo) {
        handleBeCall(info)
    }

    /** BALANCE_NOT_ENOUGH_MONEY，通话中余额不足 */
    private fun handleMoneyRunOut(info: VideoCallInfo) {
        showMoneyRunOutDialog(info.msg)
    }

    /** IM MATCH_CALL_NOTIFY */
    private fun showMatchComeDialog(info: VideoCallInfo) {
        // Three gates in order: an auto-linked room, an outgoing dial, then a busy grand dialog;
        // any one of them drops the invitation without ringing.
        if (RoomDataManager.get().isAutoLink) {
            LogUtil.i(logTag, " showVideoCallComeDialog->isAutoLink chatting")
            return
        }
        if (callState == VideoCallState.Calling) {
            LogUtil.i(logTag, " showVideoCallComeDialog->isAutoLink isCalling")
            return
        }

        if (grandDialogClient.isBusy()) {
            LogUtil.i(
                logTag,
                " handleMatchCallNotify->isShowing=${grandDialogClient.isDialogShowing()} isAutoLink=${RoomDataManager.get().isAutoLink}  正在弹窗，拦截匹配弹窗"
            )
            return
        }
        // Ringing starts before the dialog shows; the invitation's price is stored as the
        // manager's channelId via toInt, and its matchUid becomes peerUid.
        CallRingtonePlayer.play()
        VideoCallManager.getInstance().channelId = info.price.toInt()
        peerUid = info.matchUid
        grandDialogClient.showReceiverMatchDialog(info)
    }

    /** IM MATCH_SUCCESS，仅在匹配状态下处理 */
    private fun handleMatchSuccess(scope: LifecycleCoroutineScope, info: VideoCallInfo) {
        // Ignored unless GuildMatchHelper still reports matching, so once cancelPendingCall has
        // reset matching, a late success event is dropped.
        if (GuildMatchHelper.getInstance().isMatching()) {
            scope.launch {
                matchSuccess(info, this@VideoCallBusinessHandler, scope)
            }
        }
    }

    /** IM OTHER_AGREE_CALL，对方同意通话 */
    internal fun handleOtherAgreeCall(scope: LifecycleCoroutineScope, info: VideoCallInfo) {
        // A second agree while already Chatting only notifies the view model with matchUid;
        // dialogs and the room are left as they are.
        if (callState == VideoCallState.Chatting) {
            viewModel.notifyInCall(info.matchUid)
            return
        }
        dialogClient.dismiss()
        grandDialogClient.dismissAll()
        callState = VideoCallState.Chatting
        // The steps are ordered: the current business handler is ended, isAutoLink is set so
        // incoming dialogs are refused, and after a 100 ms pause the info goes to the callback;
        // cancel() then cancels only this launched coroutine, not the activity scope.
        scope.launch {
            iVideoCall.getBusinessHandler()?.onEnd(null)
            RoomDataManager.get().isAutoLink = true
            delay(100)
            iVideoCall.onCallInfoReceived(info)
            cancel()
        }
    }

    /** IM OTHER_REJECT_CALL，对方拒接/忙线 */
    private fun handleOtherRejectCall(info: VideoCallInfo) {
        // Order matters: handleRefuseResult runs while grand dialogs may still be showing, so a
        // visible one suppresses the refuse message; dismissing them first would change that
        // outcome.
        handleRefuseResult(info)
        grandDialogClient.dismissAll()
        if (!busy) {
            toast(getString(R.string.person_busying))
        }
        busy = false
        dialogClient.hangUp()
        grandDialogClient.setCallPending(false)
        CallRingtonePlayer.stop2()

        // Posted with the value 7, the same type code that routes this event to this handler in
        // observeCallEvents.
        FlowContext.send("KEY_VIDEO_CALL_OTHER_REJECTED", 7)
    }

    private fun handleCallCostTime(info: VideoCallInfo) {
        // The cost is recorded first; a time of zero or less sends nothing and ends the current
        // business handler instead.
        recordCallCost(info)
        if (info.time <= 0) {
            iVideoCall.getBusinessHandler()?.onEnd(null)
        }
    }

    private fun sendRefuseCallMessage(refuseType: Int, peerUid: Long) {
        // Maps the refuse reason to a message type: timeout gives 161, close gives 160 and
        // anything else, cancel included, gives 163; the text is chosen separately, so cancel gets
        // its own text but shares type 163.
        val type = when (refuseType) {
            VideoCallInfo.REFUSE_TYPE_TIME_OUT -> 161
            VideoCallInfo.REFUSE_TYPE_CLOSE -> 160
            else -> 163
        }
        val content = when (refuseType) {
            VideoCallInfo.REFUSE_TYPE_CANCEL_CALL -> getString(R.string.cancel_the_call)
            VideoCallInfo.REFUSE_TYPE_TIME_OUT -> getString(R.string.no_response)
            VideoCallInfo.REFUSE_TYPE_CLOSE -> getString(R.string.had_rejected)
            else -> getString(R.string.not_allow_empty)
        }
        // Sent on the IO dispatcher inside the top activity's lifecycle scope; with no usable
        // activity on top, nothing is sent.
        getCurrentActivity()?.lifecycleScope?.launch(Dispatchers.IO) {
            sendRefuseCallMessageCoroutine(peerUid, type, content)
        }
    }

    fun getCurrentActivity(): FragmentActivity? {
        // A top that is not a FragmentActivity becomes null through the safe cast, and a finishing
        // or destroyed top is reported as null as well, so callers treat all three the same way.
        val topActivity = ActivityStack.getInstance().topAppCompatActivity as? FragmentActivity
        topActivity?.let { LogUtil.i(logTag, "activity name=" + it.javaClass.simpleName) }
        return if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed)
            null else topActivity
    }

    fun closeRoomThen(roomUid: Long, then: (() -> Unit)?) {
        viewModel.endCall(roomUid, then)
    }

    fun recordCallCost(info: VideoCallInfo) {
        // Only positive times are sent; the value is divided by 1000 before sending, so 65000
        // becomes 65.
        if (info.time > 0) {
            val activityStack = ActivityStack.getInstance()
            if (activityStack.topActivity != null) {
                costTimeSent = false
                LogUtil.d("checkIsSendCallCostTime time:" + info.time)
                val topActivity = ActivityStack.getInstance()
                    .topActivity as AppCompatActivity
                RoomHelper.instance
                    .sendCallTime(info.matchUid, topActivity, info.time / 1000)
                LogUtil.d("checkIsSendCallCostTime matchUid:" + info.matchUid)
            }
        }
    }

    fun handleAgreeCall(videoCallInfo: VideoCallInfo) {
        // Returns early when the stack has no top activity; the rest runs in that activity's
        // lifecycle scope.
        if (ActivityStack.getInstance().topActivity == null) {
            LogUtil.i("handleAgreeCall error getFirstActivity() == null")
            return
        }
        val activity = ActivityStack.getInstance().topActivity as? FragmentActivity
        // NonCancellable keeps the block running even if the launching activity is destroyed,
        // which can happen because the block may finish the top activity itself. When a call is
        // already active, that activity is finished and the block waits one second before going
        // on.
        activity?.lifecycleScope?.launch(NonCancellable) {
            if (CallStateManager.isActive) {
                ActivityStack.getInstance().topAppCompatActivity?.finish()
                delay(1000)
            }
            // Listeners on KEY_VIDEO_CALL_ACCEPT get an empty string as the signal.
            FlowBus.with<String>("KEY_VIDEO_CALL_ACCEPT").send("")
            val manager = VideoCallManager.getInstance()
            val callerUid = manager.callerUid

            // The price is requested with type 1 and the logged-in uid (0 if unknown) only when no
            // caller uid is stored and this is not a receiver match.
            if (callerUid == 0L && !manager.isReceiverMatch) {
                val cacheLoginUserInfo =
                    CoreNotifier.getCore(IUserCore::class.java)
                        ?.cacheLoginUserInfo
                notifyCallState(
                    1, cacheLoginUserInfo?.uid ?: 0
                )
            }
            grandDialogClient.setCallPending(false)
            callState = VideoCallState.Chatting
            manager.isMatchType = false
            // True only when the user owns the open room and it is a video live room; any other
            // user or room type gives false.
            manager.isSwitching = RoomDataManager.get()
                .isRoomOwner && RoomDataManager.get().currentRoomInfo?.type == RoomInfo.ROOMTYPE_VIDEO_LIVE
            LogUtil.i(
                "openStartVideoCallChat",
                "  isVideoRoom=" + RoomDataManager.get().isVideoLiveing
            )
            // With a room open, the business handler switches rooms in place; with none, the info
            // goes to the callback to start the chat.
            if (RoomDataManager.get().currentRoomInfo.isNotNull()) {
                RoomDataManager.get().isAutoLink = true
                iVideoCall.getBusinessHandler()?.onSwitchRoom()
                LogUtil.i("openStartVideoCallChat  switchRoom")
            } else {
                LogUtil.i("openStartVideoCallChat  openStart")
                iVideoCall.onCallInfoReceived(videoCallInfo)
            }
        }
    }

    /**
     * Same setup as handleAgreeCall, but it runs synchronously, without the accept signal or the
     * one-second wait, takes isMatchType from the info and ends by passing matchUid to
     * clearCallCache.
     */
    fun openVideoChat(videoCallInfo: VideoCallInfo) {
        if (ActivityStack.getInstance().topActivity == null) {
            LogUtil.i("handleAgreeCall error getFirstActivity() == null")
            return
        }
        LogUtil.i("getFirstActivity() ==" + ActivityStack.getInstance().topActivity)
        if (CallStateManager.isActive) {
            ActivityStack.getInstance().topAppCompatActivity?.finish()
        }
        val manager = VideoCallManager.getInstance()
        val callerUid = manager.callerUid

        if (callerUid == 0L && !manager.isReceiverMatch) {
            val cacheLoginUserInfo =
                CoreNotifier.getCore(IUserCore::class.java)
                    ?.cacheLoginUserInfo
            notifyCallState(
                1, cacheLoginUserInfo?.uid ?: 0
            )
        }
        grandDialogClient.setCallPending(false)
        callState = VideoCallState.Chatting
        // Type 4 marks a match call; any other type clears the flag.
        manager.isMatchType = videoCallInfo.type == 4
        manager.isSwitching = RoomDataManager.get()
            .isRoomOwner && RoomDataManager.get().currentRoomInfo?.type == RoomInfo.ROOMTYPE_VIDEO_LIVE
        LogUtil.i(
            "openStartVideoCallChat",
            "  isVideoRoom=" + RoomDataManager.get().isVideoLiveing
        )
        if (RoomDataManager.get().currentRoomInfo.isNotNull()) {
            RoomDataManager.get().isAutoLink = true
            // With a room open but no business handler, the room is exited first and the info goes
            // to the callback instead of a room switch.
            if (iVideoCall.getBusinessHandler() != null) {
                iVideoCall.getBusinessHandler()?.onSwitchRoom()
            } else {
                BaseRoomServiceScheduler.exitRoom(null)
                iVideoCall.onCallInfoReceived(videoCallInfo)
            }
        } else {
            iVideoCall.onCallInfoReceived(videoCallInfo)
        }
        clearCallCache(videoCallInfo.matchUid)
    }

    /**
     * Like openVideoChat, but it also copies matchUid into sessionType and ends with openCallRoom
     * using the given isSwitching instead of clearing the cache.
     */
    fun openVideoChatWithCheck(videoCallInfo: VideoCallInfo, isSwitching: Boolean) {
        if (ActivityStack.getInstance().topActivity == null) {
            LogUtil.i("handleAgreeCall error getFirstActivity() == null")
            return
        }
        LogUtil.i("getFirstActivity() ==" + ActivityStack.getInstance().topActivity)
        if (CallStateManager.isActive) {
            ActivityStack.getInstance().topAppCompatActivity?.finish()
        }
        val manager = VideoCallManager.getInstance()
        val callerUid = manager.callerUid

        if (callerUid == 0L && !manager.isReceiverMatch) {
            val cacheLoginUserInfo =
                CoreNotifier.getCore(IUserCore::class.java)
                    ?.cacheLoginUserInfo
            notifyCallState(
                1, cacheLoginUserInfo?.uid ?: 0
            )
        }
        grandDialogClient.setCallPending(false)
        callState = VideoCallState.Chatting
        manager.isMatchType = videoCallInfo.type == 4
        manager.sessionType = videoCallInfo.matchUid.toInt()
        manager.isSwitching = RoomDataManager.get()
            .isRoomOwner && RoomDataManager.get().currentRoomInfo?.type == RoomInfo.ROOMTYPE_VIDEO_LIVE
        LogUtil.i(
            "openStartVideoCallChat",
            "  isVideoRoom=" + RoomDataManager.get().isVideoLiveing
        )
        if (RoomDataManager.get().currentRoomInfo.isNotNull()) {
            RoomDataManager.get().isAutoLink = true
            if (iVideoCall.getBusinessHandler() != null) {
                iVideoCall.getBusinessHandler()?.onSwitchRoom()
            } else {
                BaseRoomServiceScheduler.exitRoom(null)
                iVideoCall.onCallInfoReceived(videoCallInfo)
            }
        } else {
            iVideoCall.onCallInfoReceived(videoCallInfo)
        }
        openCallRoom(videoCallInfo.matchUid, isSwitching)
    }

    /** 显示来电弹窗 */
    fun showVideoCallComeDialog(videoCallInfo: VideoCallInfo) {
        // Unlike showMatchComeDialog this does not check callState; handleBeCall checks it before
        // calling here, but the type 6 path does not.
        if (RoomDataManager.get().isAutoLink) {
            LogUtil.i(logTag, "showVideoCallComeDialog->isAutoLink chatting")
            return
        }
        if (grandDialogClient.isBusy()) {
            LogUtil.i(
                logTag,
                " showVideoCallComeDialog->isShowing=${grandDialogClient.isDialogShowing()} isAutoLink=${RoomDataManager.get().isAutoLink}"
            )
            return
        }
        CallRingtonePlayer.play()
        grandDialogClient.showReceiverCallDialog(videoCallInfo)
    }

    private fun showMoneyRunOutDialog(msg: String) {
        // Does nothing when no AppCompatActivity is on top; otherwise shows the dialog with 0 and
        // the server message.
        val topActivity = ActivityStack.getInstance().topAppCompatActivity
        topActivity?.run {
            VideoCallMoneyRunOutDialog.show(this, 0, msg)
        }
    }

    /** 检查免费卡数量 */
    fun checkFreeCardNum() {
        // The collector is launched in the top activity's scope and the request is fired after it
        // in every case; with no usable activity the request still runs but nothing collects its
        // result.
        getCurrentActivity()?.lifecycleScope?.launch {
            viewModel.matchFlow.collect(FreeCardNumCollector)
        }
        viewModel.getMatchData()
    }

    internal fun requestOverlayPermission(userInfo: UserInfo, videoMode: Boolean) {
        // On grant, dialing goes on through callUser with the given mode; on denial no call is
        // made, and the float window, if present, shows its record hint.
        XXPermissions.with(ActivityStack.getInstance().topAppCompatActivity).permission(
            Permission.SYSTEM_ALERT_WINDOW
        ).request(object : OnPermissionCallback {
            override fun onGranted(granted: List<String>, allGranted: Boolean) {
                callUser(userInfo, videoMode)
            }

            override fun onDenied(denied: List<String>, doNotAskAgain: Boolean) {
                val floatWindow =
                    dialogClient.floatWindow
                floatWindow?.showRecordHint()
            }
        })
    }

    fun onReset() {
    }

    fun observeCallEvents(activity: FragmentActivity) {
        FlowBus.with<VideoCallInfo>(
            "KEY_VIDEO_CALL_RESULT"
        ).observeForever(activity) { index: VideoCallInfo ->
            LogUtil.d(logTag, "receiver call info=" + index.toJson())
            LogUtil
                .d(
                    logTag,
                    "javaClass.simpleName VideoCallInfo this=" + activity.javaClass.simpleName
                )
            LogUtil
                .d(
                    logTag,
                    "javaClass.simpleName VideoCallInfo getCurrentActivity=" + getCurrentActivity()?.javaClass?.simpleName
                )
            // An event is handled only when the observing activity's class simple name matches the
            // current top's, or when its type is 8, so an observing screen that is not on top
            // skips the other types.
            if (activity.javaClass.simpleName == getCurrentActivity()?.javaClass?.simpleName
                || index.type == 8
            ) {
                LogUtil.i(logTag, "receiver call info=" + index.toJson())
                // Listeners are called before the type switch, in map order, even for types the
                // switch ignores.
                listeners.forEach { entry -> entry.value.onCallInfo(index) }
                when (index.type) {
                    13 -> showMatchComeDialog(index)
                    1 -> handleBeCall(index)

                    15 -> handleBeCallForward(index)
                    2 -> handleCallClosed(index)
                    3 -> handleMoneyRunOut(index)
                    12 -> handleMatchSuccess(activity.lifecycleScope, index)

                    8 -> handleCallCostTime(index)
                    7 -> handleOtherRejectCall(index)

                    5 -> handleOtherAgreeCall(activity.lifecycleScope, index)

                    14 -> toast(index.msg)
                    10 -> handleChattingStartConfuse(activity.lifecycleScope, index)

                    4 -> handleAutoEnterMatch(activity.lifecycleScope, index)

                    6 -> showVideoCallComeDialog(index)

                    // Type 17 shows a match dialog; only a result of 0 opens the chat, with
                    // isSwitching true, and any other result does nothing here.
                    17 -> {
                        VideoCallMatchDialog.show(activity, index) {
                            if (it == 0) {
                                openVideoChatWithCheck(index, true)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        activity.lifecycleScope.launch {
            // The agree and call result coroutines run side by side as two children of one launch
            // in the activity's lifecycle scope; the call info coroutine below is launched on its
            // own.
            launch { AgreeResultCoroutine(this@VideoCallBusinessHandler, activity) }
            launch { CallResultCoroutine(this@VideoCallBusinessHandler, activity) }
        }
        activity.lifecycleScope.launch {
            observeCallInfoCoroutine(activity, this@VideoCallBusinessHandler, activity)
        }
    }

    fun hangUpCall(
        friendUid: Long,
        blockType: Int,
    ) {
        // The ringtone is stopped before the view model is asked to reject with the given block
        // type.
        CallRingtonePlayer.stop2()
        viewModel.rejectCall(
            friendUid,
            blockType
        )
    }

    fun removeListener(owner: LifecycleOwner) {
        if (listeners.containsKey(owner)) {
            listeners.remove(owner)
        }
    }

    fun addListener(
        owner: LifecycleOwner,
        listener: CallInfoListener,
    ) {
        // An owner already registered keeps its first listener; a second add for the same owner is
        // ignored rather than replacing it.
        if (!listeners.containsKey(owner)) {
            listeners[owner] = listener
        }
    }

    fun onAppBackgroundChanged(inBackground: Boolean) {
        // 退后台时：若存在未通话状态 (拨号/匹配中)，取消操作
        if (inBackground) cancelPendingCall()

        // Example: going to background at 10000 ms and back at 73500 ms logs 63 seconds, as the
        // millisecond gap is divided by 1000 as a Long. A return with no stored background time
        // logs 0.
        if (inBackground) {
            backgroundTime = System.currentTimeMillis()
            LogUtil.i(logTag, "应用已退到后台")
        } else {
            val duration: Long = if (backgroundTime == 0L) {
                0
            } else {
                (System.currentTimeMillis() - backgroundTime) / 1000
            }
            backgroundTime = 0L
            LogUtil.i(logTag, "应用已回到前台 用时 = $duration 秒")
        }
    }

    fun startCallFromRoom(homeLiveRoom: HomeLiveRoom) {
        val userInfo = UserInfo()
        userInfo.avatar = homeLiveRoom.avatar
        // A room with no nick falls back to its title as the display name.
        userInfo.nick = if (homeLiveRoom.nick == null) homeLiveRoom.title else homeLiveRoom.nick
        userInfo.uid = homeLiveRoom.uid
        startCallWithUser(userInfo)
    }

    fun acceptCall(friendUid: Long, isSwitching: Boolean) {
        CallRingtonePlayer.stop2()
        viewModel.agreeCall(friendUid, isSwitching)
    }

    fun clearCallCache(friendUid: Long) {
        CallRingtonePlayer.stop2()
        // Stops the ringtone and passes the uid to the view model's agreeCall2.
        viewModel.agreeCall2(friendUid)
    }

    fun startCallWithUser(userInfo: UserInfo) {
        // All checks run inside the blacklist callback: a blocked account, a call to oneself or
        // active matching each end it early, the first two with a toast. Otherwise the price is
        // requested with type 1 for the callee, and the permission flow starts only from None; any
        // other state shows an already-in-call toast.
        viewModel.checkBlacklist(
            userInfo.uid.toString()
        ) {
            if (CallStateManager.isAccountBlocked(userInfo.uid.toString())) {
                toast(getString(R.string.you_have_blocked_the_other_party))
                return@checkBlacklist
            }
            if (CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.uid == userInfo.uid) {
                toast(getString(R.string.can_not_call_yourself))
                return@checkBlacklist
            }
            if (GuildMatchHelper.getInstance().isMatching()) {
                return@checkBlacklist
            }

            // The mode passed to the permission request is false on this path.
            var boolean = false
            notifyCallState(
                1, userInfo.uid
            )
            if (callState == VideoCallState.None) {
                startCallWithPermission(
                    userInfo,
                    boolean
                )
            } else {
                toast(getString(R.string.you_had_in_calling))
            }
        }
    }

    fun openCallRoom(friendUid: Long, isSwitching: Boolean) {
        CallRingtonePlayer.stop2()
        // Stops the ringtone, then hands the uid and isSwitching to agreePretendCall.
        viewModel.agreePretendCall(friendUid, isSwitching)
    }

    fun endCallWithCode(errorCode: Int) {
        viewModel.callDetailSubmit(errorCode)
    }

    fun setCallStatus(channelId: Int) {
        viewModel.startConfuse(channelId)
    }

    val matchUidList: ArrayList<Long> by lazy { ArrayList() }


    /**
     * Type and uid go unchanged to getVideoCallPrice; every call in this class passes type 1.
     */
    fun notifyCallState(type: Int, uid: Long) {
        viewModel.getVideoCallPrice(
            type, uid
        )
    }

    /**
     * Implemented by whatever getBusinessHandler returns; this class calls onEnd with null and
     * onSwitchRoom on it.
     */
    interface CallEventListener {
        fun onEnd(info: VideoCallInfo?)
        fun onFaceCheck(faceInLive: Boolean)
        fun onSwitchRoom()
    }

    /**
     * Registered per lifecycle owner through addListener and called once for each event that
     * passes the activity filter.
     */
    interface CallInfoListener {
        fun onCallInfo(info: VideoCallInfo)
    }

    internal var startConfuseListener: StartConfuseListener? = null

    /**
     * Each call replaces the stored listener rather than adding another one.
     */
    fun setOnStartConfuseListener(startConfuseListener: StartConfuseListener) {
        this.startConfuseListener = startConfuseListener
    }

    interface StartConfuseListener {
        fun onStartConfuse()
    }
}
