/*
 * Base class for the bottom control bars of a one-to-one call screen. Subclasses draw the buttons
 * and send their clicks to bottomViewListenerWrapper, whose default forwarding object passes each
 * event on to wrapper, the listener set by setBottomViewCommonListener. Message-related events
 * (input click, both sends, message click) are dropped unless setInputMsgBtnEnable(true) has been
 * called. updateMicBtnState reads the RTC engine's role and mute flag and applies them through the
 * overridable mic hooks. While attached to a window the view is registered with CoreNotifier, so
 * user-info and recent-contact events call refresh. Detaching unregisters it and clears both
 * listener references.
 */
package com.ixrovio.tmxq.ui.onetoone.bottom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.onetoone.other.BottomViewListener

abstract class BaseBottomView : LinearLayout {

    private var inputMsgEnabled: Boolean = false

    /**
     * Each callback reads wrapper when the event arrives, so events sent before
     * setBottomViewCommonListener, or after a detach, are silently dropped.
     */
    private val forwardingListener: BottomViewListener = object : BottomViewListener {
        override fun onMicClick() {
            wrapper?.onMicClick()
        }

        override fun onRemoteMuteClick() {
            wrapper?.onRemoteMuteClick()
        }

        override fun onGiftClick() {
            wrapper?.onGiftClick()
        }

        override fun onInputMsgClick() {
            // 输入消息仅在允许时转发
            if (inputMsgEnabled)
                wrapper?.onInputMsgClick()
        }

        // Uses the same gate as onInputMsgClick; time and content are passed on unchanged.
        override fun onSendMsg(time: Long, content: String) {
            if (inputMsgEnabled)
                wrapper?.onSendMsg(time, content)
        }

        override fun onCameraClick() {
            wrapper?.onCameraClick()
        }

        override fun onSwitchCameraClick() {
            wrapper?.onSwitchCameraClick()
        }

        override fun onHangUpClick() {
            wrapper?.onHangUpClick()
        }

        override fun onMoreClick() {
            wrapper?.onMoreClick()
        }

        override fun onMsgButton() {
            wrapper?.onMsgButton()
        }

        override fun onFirstAction() {
            wrapper?.onFirstAction()
        }

        override fun onSecondAction() {
            wrapper?.onSecondAction()
        }

        override fun onVideo() {
            wrapper?.onVideo()
        }

        override fun onSendMsg() {
            if (inputMsgEnabled)
                wrapper?.onSendMsg()
        }

        override fun onMic() {
            wrapper?.onMic()
        }

        // Gated by inputMsgEnabled like the other message events.
        override fun onMessageClick() {
            if (inputMsgEnabled)
                wrapper?.onMessageClick()
        }

        override fun onIconThreeClick() {
            wrapper?.onIconThreeClick()
        }

        override fun onSvgaClick() {
            wrapper?.onSvgaClick()
        }

        override fun onIconTwoClick() {
            wrapper?.onIconTwoClick()
        }

        override fun onContainerThreeClick() {
            wrapper?.onContainerThreeClick()
        }

        override fun onLinkMicroClick() {
            wrapper?.onLinkMicroClick()
        }

    }

    /**
     * Public and nullable, so callers may replace it. onDetachedFromWindow sets it to null, and
     * onAttachedToWindow restores the forwarder only if it is still null.
     */
    var bottomViewListenerWrapper: BottomViewListener? = forwardingListener

    /**
     * Downstream receiver. It starts null, so nothing is delivered until
     * setBottomViewCommonListener runs.
     */
    var wrapper: BottomViewListener? = null


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    open fun setMicBtnOpen(open: Boolean) {}

    open fun setMicBtnEnable(enable: Boolean) {}

    open fun setRemoteMuteOpen(open: Boolean) {}

    /**
     * inputMsgEnabled is private and is set only here, so a subclass that overrides this must call
     * super or the message gate never opens.
     */
    open fun setInputMsgBtnEnable(enable: Boolean) {
        inputMsgEnabled = enable
    }

    /**
     * Audience role gives a disabled button shown closed, whatever the mute flag. A muted
     * non-audience user gets an enabled button shown closed. Otherwise the button is enabled and
     * open.
     */
    fun updateMicBtnState() {
        if (RtcEngineManager.get().isAudienceRole) { // 观众禁用
            setMicBtnEnable(false)
            setMicBtnOpen(false)
        } else {
            if (RtcEngineManager.get().isMute) { // 麦克风关闭
                setMicBtnEnable(true)
                setMicBtnOpen(false)
            } else { // 麦克风开启
                setMicBtnEnable(true)
                setMicBtnOpen(true)
            }
        }
    }

    /**
     * No-op by default; both CoreNotifier event handlers below call it.
     */
    open fun refresh() {}

    open fun onEnterRoom() {}

    /** This user went on mic (call state). */
    open fun onCallStarted() {}

    /** This user left the mic. */
    open fun onHangUp() {}

    open fun reset() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    /**
     * Registration is tied to window attachment and is undone in onDetachedFromWindow. The null
     * check restores the default forwarder cleared by an earlier detach.
     */
    override fun onAttachedToWindow() {
        CoreNotifier.registerAnnotated(this)
        if (bottomViewListenerWrapper == null) bottomViewListenerWrapper = forwardingListener
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        CoreNotifier.removeClient(this)
        // Both listeners are cleared; after re-attaching, clicks go nowhere until the common
        // listener is set again.
        bottomViewListenerWrapper = null
        wrapper = null
        super.onDetachedFromWindow()
    }

    /**
     * Sets only wrapper. bottomViewListenerWrapper keeps pointing at the forwarder, which reads
     * wrapper on every event.
     */
    fun setBottomViewCommonListener(c: BottomViewListener?) {
        this.wrapper = c
    }

    /**
     * CoreNotifier calls this through the annotation while the view is registered. The user info
     * argument is ignored and the view simply refreshes.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(userInfo: UserInfo?) {
        refresh()
    }

    @CoreEvent(coreClientClass = IIMMessageCoreClient::class)
    fun onReceiveRecentContactChanged(list: List<RecentContact>?) {
        refresh()
    }
}
