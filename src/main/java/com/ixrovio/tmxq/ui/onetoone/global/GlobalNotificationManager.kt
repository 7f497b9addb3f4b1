/*
 * Drives a floating notification window for call and message events, built once per process as a
 * lazy singleton. ProcessLifecycleOwner start and stop are turned into room events 22 and 23 on
 * the chat room event stream. This class also subscribes to that stream, so handleRoomEvent
 * toggles call mode and, for users whose isGirl is true, shows or dismisses the window. Call
 * callbacks, recent-contact events and clicks each fill a NotificationInfo and pass it to
 * pushNotification. That method binds it to the window only while in background or when its
 * priority is at least 1.
 */
package com.ixrovio.tmxq.ui.onetoone.global

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.preview.PreviewLiveManage
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallBusinessHandler
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.ui.onetoone.global.bean.NotificationInfo
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import notification.window.GlobalNotificationWindow

class GlobalNotificationManager private constructor() {

    companion object {
        /**
         * by lazy is synchronized by default, so only one instance is built, and the first
         * getInstance call runs every init side effect.
         */
        private val singleton by lazy { GlobalNotificationManager() }

        fun getInstance() = singleton
    }

    /**
     * Set true on event 23 and false on event 22, only for users whose isGirl is true;
     * pushNotification reads it as its gate.
     */
    private var inBackground: Boolean = false

    private var permissionHelper: FloatWindowPermissionHelper? = null

    private var notificationQueue: GlobalNotificationWindow<NotificationInfo>? = null

    private var eventSubscription: Disposable? = null

    // 前后台切换时发送房间事件：22 回到前台，23 退到后台
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            IMNetEaseManager.get().chatRoomEventObservable.onNext(
                RoomEvent().setEvent(23)
            )
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            IMNetEaseManager.get().chatRoomEventObservable.onNext(
                RoomEvent().setEvent(22)
            )
        }
    }

    /**
     * Adding the observer can dispatch ON_START at once if the process is already started, so the
     * subscription has to exist first for handleRoomEvent to receive that event. If any step
     * throws, the later steps are skipped and the error is only logged.
     */
    init {
        try {
            eventSubscription = IMNetEaseManager.get().chatRoomEventObservable.subscribe { roomEvent ->
                handleRoomEvent(roomEvent)
            }
            registerCallHandler()
            ensurePermissionHelper()
            permissionHelper?.checkSecondTimeEnter()
            CoreNotifier.registerAnnotated(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        } catch (ex: Exception) {
            LogUtil.e("GlobalNotificationManager init error:" + ex.message)
        }
    }

    private fun initQueue() {
        if (notificationQueue == null) {
            notificationQueue = GlobalNotificationWindow()
            bindQueueListener()
        }
    }

    private fun ensurePermissionHelper() {
        if (permissionHelper.isNull())
            permissionHelper = FloatWindowPermissionHelper()
    }

    private fun handleRoomEvent(roomEvent: RoomEvent?) {
        try {
            // Nothing happens without a cached login user. Call mode is updated for every
            // logged-in user before the isGirl check returns early for the others.
            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.let { loginUserInfo ->

                if (roomEvent?.event == 22) {
                    VideoCallManager.getInstance().callMode = false
                } else if (roomEvent?.event == 23) {
                    VideoCallManager.getInstance().callMode = true
                }

                if (!loginUserInfo.isGirl) {
                    return
                }

                when (roomEvent?.event) {
                    22 -> {
                        if (loginUserInfo.isGirl) {
                            inBackground = false
                            clearQueue()
                        }
                    }
                    // inBackground is set before refreshForeground so that its push passes the
                    // gate in pushNotification. The preview channel is left only when no room is
                    // current.
                    23 -> {
                        inBackground = true
                        refreshForeground()
                        if (RoomDataManager.get().currentRoomInfo.isNull()) {
                            PreviewLiveManage.instance.leaveChannel()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.e("onReceiveRoomEvent error:" + ex.message)
        }
    }

    private fun registerCallHandler() {
        // The listener is bound only if a top AppCompatActivity exists when this runs; otherwise
        // call events never reach this class.
        ActivityStack.getInstance().topAppCompatActivity?.let { host ->
            VideoCallManager.getInstance().bindListener(
                host,
                object : VideoCallBusinessHandler.CallInfoListener {

                    override fun onCallInfo(info: VideoCallInfo) {
                        // The avatar is captured before reset(). This lets a type 7 update fall
                        // back to the previous notification's avatar when info.avatar is null.
                        var avatar: String? = null
                        val notificationInfo = notificationQueue?.getInfo() ?: NotificationInfo()
                        with(notificationInfo) {
                            avatar = this.avatar
                            reset()
                        }
                        // Type 1 creates the queue if needed and sets priority 1, so it binds even
                        // in the foreground. Type 7 does not create the queue, so with no queue
                        // its push does nothing. It sets no priority and keeps whatever reset()
                        // leaves.
                        when (info.type) {
                            1 -> {
                                initQueue()
                                notificationInfo.apply {
                                    this.avatar = info.avatar
                                    uid = info.matchUid
                                    action = 0
                                    messageType = 1
                                    icon = R.drawable.icon_call_window
                                    priority = 1
                                }.also { pushNotification(it) }
                            }
                            7 -> {
                                notificationInfo.apply {
                                    this.avatar = avatar ?: info.avatar
                                    uid = info.matchUid
                                    action = 1
                                    messageType = 2
                                    icon = R.drawable.icon_call_cancel_window
                                }.also { pushNotification(it) }
                            }
                        }
                    }
                })
        }
    }

    private fun bindQueueListener() {
        notificationQueue?.setOnClickListener { onNotificationDispatched(it) }
    }

    /**
     * Action 0 starts JumpActivity from the top FragmentActivity's lifecycle scope. Action 1
     * starts it when a P2P chat is already on top, and otherwise opens a P2P session for a
     * positive uid. For any action, the info is reset and pushed again 200 ms later through the
     * window's runDelayed.
     */
    private fun onNotificationDispatched(data: NotificationInfo) {
        if (ActivityStack.getInstance().topActivity != null) {
            val activity = ActivityStack.getInstance().topActivity
            when (data.action) {
                0 -> {
                    (activity as? FragmentActivity)?.run {
                        lifecycleScope.launch {
                            startActivity(Intent(this@run, JumpActivity::class.java))
                        }
                    }
                }
                1 -> {
                    if (ActivityStack.getInstance().topAppCompatActivity is P2PMessageActivity) {
                        activity?.startActivity(Intent(activity, JumpActivity::class.java))
                    } else {
                        activity?.let { host ->
                            data.uid.takeIf { it > 0 }?.let { uid ->
                                NimUIKit.startP2PSession(host, uid.toString())
                            }
                        }
                    }
                }
            }
        }

        notificationQueue?.runDelayed({ resetAndRepost(data) }, 200L)
    }

    /**
     * The reset info goes through the same gate as any push, so it is rebound only while in
     * background or with priority at least 1.
     */
    private fun resetAndRepost(data: NotificationInfo) {
        data.reset()
        pushNotification(data)
    }

    /**
     * Only dismisses the window and keeps the queue object, so a later refreshForeground can show
     * it again.
     */
    fun clearQueue() {
        notificationQueue?.dismiss()
    }

    /**
     * 推送有新PMS到达
     */
    @CoreEvent(coreClientClass = IIMMessageCoreClient::class)
    fun onReceiveRecentContactChanged(recentContact: List<RecentContact>?) {
        // Only the first contact in the list is used. If the current notification has messageType
        // 2, it is kept and the message is dropped.
        recentContact?.firstOrNull()?.let { lastContact ->
            // 获取发送该消息的用户数据 消息缓存至队列展示
            val account = lastContact.fromAccount
            val user = NIMClient.getService(UserService::class.java).getUserInfo(account)
            (notificationQueue?.getInfo() ?: NotificationInfo()).let { cacheInfo ->
                if (cacheInfo.messageType != 2) {
                    cacheInfo.reset()
                    cacheInfo.apply {
                        action = 1
                        messageType = 3
                        // Falls back to the avatar left on the info after reset() when the user
                        // service returns no info for the account.
                        avatar = user?.avatar ?: avatar
                        // fromAccount must be a decimal number string; toLong() throws
                        // NumberFormatException otherwise.
                        uid = lastContact.fromAccount.toLong()
                        msg = ""
                    }.also { pushNotification(it) }
                }
            }
        }
    }

    fun refreshForeground() {
        // Both the overlay permission and the stored flag are needed; without them the queue is
        // not created here and the window is not shown.
        if (!FloatWindowPermissionHelper.isFloatPermissionGranted()) return
        initQueue()

        // 重置当前通知
        notificationQueue?.getInfo()?.apply {
            // 通话优先级的通知保留，不重置
            if (priority < 1) {
                reset()
            }
        }

        // 显示窗口
        notificationQueue?.show()
        // 刷新当前队列显示
        (notificationQueue?.getInfo() ?: NotificationInfo()).also { info ->
            pushNotification(info)
        }
    }

    /**
     * Example: a message info with priority 0 is bound only after event 23 has set inBackground,
     * while a type 1 call info with priority 1 is bound in either state. If the queue was never
     * created, bind is skipped.
     */
    fun pushNotification(data: NotificationInfo) {
        if (inBackground || data.priority >= 1) {
            notificationQueue?.bind(data)
        }
    }
}
