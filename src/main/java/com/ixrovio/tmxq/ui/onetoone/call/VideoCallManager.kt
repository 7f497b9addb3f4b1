/*
 * Holds one process-wide video-call state and hands call work to a VideoCallBusinessHandler, which
 * is built on first use together with its view model. Creating the instance hooks the preview
 * manager's call and room-entry callbacks, registers on CoreEventBus for user-info replies, and
 * starts the room IM manager. Incoming call info and call ends become room entries on whichever
 * activity is current. Screens attach through bindActivity and bindListener, and each owner given
 * to bindListener is unhooked from the handler in its onDestroy. endCall clears the matching
 * flags, the listener and the counters before the next call.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelridor.erban.libcommon.ActivityProvider
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod
import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.onetoone.bean.ConfuseType
import com.ixrovio.tmxq.ui.onetoone.bean.VideoCallState
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper
import com.ixrovio.tmxq.utils.ext.isNull
import java.lang.ref.WeakReference

class VideoCallManager private constructor() : VideoCallCallback, DefaultLifecycleObserver {
    private val viewModel by lazy {
        VideoCallViewModel()
    }
    /** Built on first use: its view model needs the networking the splash sets up after binding. */
    private val handler by lazy { VideoCallBusinessHandler(this, viewModel) }
    var videoCallInfo: VideoCallInfo? = null

    var callStartTime: Long = 0

    var matching = false // 正在匹配
    var receiverMatching = false
    var roomLinked = false // 房间相连

    var callCount = 0

    var sourceType: Int = 0

    /**
     * Returned by getBusinessHandler; set through setCallEventListener and dropped to null by
     * endCall.
     */
    private var listener: VideoCallBusinessHandler.CallEventListener? = null
    var callUid: Long = -1
    var peerUid: Long = -1

    var callerUid: Long = 0
    var callPrice: Long = 0
    var isReceiverMatch = false
    var isMatchType = false
    var isSwitching = false
    var sessionType: Int = 0
    var elapsedSeconds: Int = 0
    var callTime: Long = 0
    var channelId: Int = 0
    var sessionId: Int = 0
    var isPreviewing = false
    /** Set by the room's call-mode events (23 on, 22 off). */
    var callMode = false

    /** The screen last bound in onCreate; the call UI is attached to it. */
    private var boundActivity: WeakReference<FragmentActivity>? = null

    /**
     * Keeps the screen for the call UI and has the handler observe call events for it.
     */
    fun bindActivity(activity: Activity) {
        // An activity that is not a FragmentActivity is ignored and leaves any earlier binding in
        // place.
        val fragmentActivity = activity as? FragmentActivity ?: return
        // Held weakly so the singleton does not keep a finished screen alive; restoreCallPage does
        // nothing once the screen has been collected.
        boundActivity = WeakReference(fragmentActivity)
        // Bound from BaseActivity.onCreate; the events are observed once the screen's own onCreate
        // has run (the splash sets up networking there).
        fragmentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The lifecycle library sends onCreate to an observer added after creation, so a late
            // bind still observes; each bindActivity call adds its own observer.
            override fun onCreate(owner: LifecycleOwner) {
                handler.observeCallEvents(fragmentActivity)
            }
        })
    }

    companion object {

        /**
         * Kotlin's default lazy locks on first access, so concurrent first calls still build one
         * instance and run init once.
         */
        private val lazyInstance by lazy { VideoCallManager() }

        fun getInstance() = lazyInstance

        /**
         * Returns the same instance as getInstance.
         */
        fun getInstanceLazy() = lazyInstance
    }

    /**
     * Starts a call with the uid's cached user info; on a cache miss it only raises
     * pendingUserInfoRequest, so the next onRequestUserInfo event starts the call.
     */
    private fun loadCachedUserInfo(uid: Long) {
        val userInfo = CoreEventBus.getCore(IUserCore::class.java).getCacheUserInfoByUid(uid)
        val updated = userInfo?.let {
            updateUserInfo(it)
        }
        // updateUserInfo returns Unit, so updated is null only when the cache had no entry.
        if (updated.isNull()) {
            pendingUserInfoRequest = true
        }
    }

    /**
     * 解绑监听者
     */
    private fun clearListener() {
        listener = null
    }

    init {
        VideoPreviewManager.getInstance().setCallListener { loadCachedUserInfo(it) }

        // Room entry from the preview first leaves the preview channel, then enters the room with
        // its password.
        VideoPreviewManager.getInstance().enterRoom { context, roomUid, serverId, roomPwd ->
            PreviewLiveManage.instance.leaveChannel()

            RoomEnterHelper.enterRoomWithPwd(context,
                    roomUid,
                    serverId,
                    pwd = roomPwd)
        }
        // Registration lets onRequestUserInfo, tagged with CoreClientMethod, receive user-info
        // replies.
        CoreEventBus.register(this)
        // The room IM manager routes the socket's "call" notices to KEY_VIDEO_CALL_RESULT from its
        // first get(); outside a room nothing else makes it.
        IMRoomMessageManager.get()
    }

    override fun onCallInfoReceived(videoCallInfo: VideoCallInfo) {
        // Without a current activity the call info is dropped. Otherwise the preview stops and the
        // matched user's room is entered with auto-link on, argument 10 and the info's avatar as
        // cover.
        videoCallInfo.let { callInfo ->
            ActivityProvider.getInstance().currentActivity()?.let {
                PreviewLiveManage.instance.stop()
                RoomDataManager.get().isAutoLink = true
                RoomEnterHelper.enterRoomWithCover(it, callInfo.matchUid, 10, callInfo.avatar)
            }
        }
    }

    override fun getBusinessHandler() = listener

    fun setCallEventListener(listener: VideoCallBusinessHandler.CallEventListener?) {
        this.listener = listener
    }

    override fun onCallEnded(videoCallInfo: VideoCallInfo) {
        videoCallInfo.let { _ ->
            ActivityProvider.getInstance().currentActivity()?.let {
                // Returns to the logged-in user's own room; nothing happens without a current
                // activity or a cached login user.
                CoreEventBus.getCore(IUserCore::class.java).getCacheLoginUserInfo()?.let { userInfo ->
                    RoomDataManager.get().isAutoLink = true
                    RoomEnterHelper.enterRoom(it, userInfo.uid, 10, userInfo.avatar, "", true, 4)
                }
            }
        }
    }

    /**
     * 绑定生命周期并注册监听
     */
    fun bindListener(owner: LifecycleOwner, listener: VideoCallBusinessHandler.CallInfoListener) {
        // The singleton observes the owner so that onDestroy can remove that owner's listener from
        // the handler.
        owner.lifecycle.addObserver(this)
        handler.addListener(owner, listener)
    }

    /**
     * 更新通话状态码
     */
    fun updateCallState(state: Int) {
        handler.endCallWithCode(state)
    }

    /**
     * The uids the handler keeps of matched calls.
     */
    fun getCallUidList() = handler.matchUidList

    fun runWithCallUid(uid: Long, callback: () -> Unit) {
        handler.closeRoomThen(uid, callback)
    }

    fun sendCallEvent(what: Int, arg1: Long) {
        handler.notifyCallState(what, arg1)
    }

    fun restoreCallPage() {
        // Observes call events again for the bound screen; does nothing if no screen was bound or
        // it has been collected.
        boundActivity?.get()?.let { handler.observeCallEvents(it) }
    }

    fun setRoomUid(i: Long) {
    }

    fun stopMatching() {
        handler.checkFreeCardNum()
    }

    fun setMatchRoomUid(i: Long) {
    }

    fun setConfuseType(type: Int) {
        handler.setCallStatus(type)
    }

    fun setMuted(b: Boolean) {

    }

    fun endCall(isShow: Boolean) {
        // Order matters: the hang-up check reads matching before it is cleared below. With isShow
        // false, neither stopMatching nor notifyHangUp runs, but the state reset still does.
        if (isShow) {
            stopMatching()
        }
        if (isShow && matching) {
            notifyHangUp()
        }
        handler.callState = VideoCallState.None
        clearListener()
        matching = false
        receiverMatching = false
        resetCallState()
    }

    private fun notifyHangUp() {

    }

    private fun resetCallState() {
        callCount = 0
        callStartTime = 0
    }

    /** The paid call in the room has started: its start time is now. */
    fun setConfuseTime(roomId: Long) {
        callStartTime = System.currentTimeMillis()
    }

    fun setStartConfuseListener(listener: VideoCallBusinessHandler.StartConfuseListener) {
        handler.setOnStartConfuseListener(listener)
    }

    fun updateConfuseType() {
        // matching takes priority. With both flags true the type is MATCH_CONFUSE, with only
        // receiverMatching it is RECEIVER_MATCH_CONFUSE, and with neither it is NORMAL_CONFUSE.
        setConfuseType(when {
            matching -> ConfuseType.MATCH_CONFUSE.code
            receiverMatching -> ConfuseType.RECEIVER_MATCH_CONFUSE.code
            else -> ConfuseType.NORMAL_CONFUSE.code
        })
    }

    fun updateHomeLiveRoom(homeLiveRoom: HomeLiveRoom) {
        handler.startCallFromRoom(homeLiveRoom)
    }

    fun updateUserInfo(userInfo: UserInfo) {
        handler.startCallWithUser(userInfo)
    }

    /**
     * Runs for each owner passed to bindListener, so a destroyed screen's call-info listener
     * leaves the handler.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeListener(owner)
    }

    /**
     * Raised on a cache miss in loadCachedUserInfo and cleared by the next user-info reply.
     */
    private var pendingUserInfoRequest: Boolean = false

    @CoreClientMethod(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(userInfo: UserInfo?) {
        // Every reply clears the flag, a null one included, so one miss starts at most one call.
        // Replies that arrive while no miss is pending are ignored.
        if (pendingUserInfoRequest && userInfo.isNotNull()) {
            updateUserInfo(userInfo!!)
        }
        pendingUserInfoRequest = false
    }
}
