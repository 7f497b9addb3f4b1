/*
 * Shows a bottom-anchored waiting panel with the logged-in user's avatar and a 60-second
 * countdown, and reports progress to a ConnectStateListener. initiate starts the countdown only
 * when a cached login user exists and otherwise dismisses at once. A main-looper handler then
 * ticks once per second, redraws the text, and at zero calls onFinish and dismisses. The cancel
 * button only forwards onCancel. onDismiss reports the seconds left if the panel closes
 * mid-countdown, and onDestroyView stops pending ticks and drops the listener and handler.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.utils.ext.loadAvatar
import home.ConnectStateListener
import java.util.Locale

/**
 * PK 前的连接等待时的界面
 */
class PkPrepareConnectDialog : BaseCustomDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): PkPrepareConnectDialog {
            return PkPrepareConnectDialog()
        }

    }

    private var countdownView: TextView? = null
    private var cancelView: DrawableTextView? = null
    private var avatarView: ImageView? = null
    private var listener: ConnectStateListener? = null

    private var countdownStarted: Boolean = false
    /**
     * A value of -1 means no countdown is running, and the handler ignores any message while this
     * is not positive.
     */
    private var countdownSeconds: Int = -1

    /**
     * The handler is nullable so onDestroyView can release it, and it is bound to the main looper
     * so the text updates run on the UI thread.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // This guard makes a late message do nothing once the countdown has been reset to -1.
            if (countdownSeconds > 0) {
                countdownSeconds--
                countdownView?.let {
                    // The first tick after starting at 60 decrements before drawing, so it shows
                    // 59.
                    it.text = Html.fromHtml(String.format(Locale.US, getString(R.string.pk_connect_countdown), countdownSeconds))
                }
                if (countdownSeconds > 0) {
                    // Each tick schedules exactly one follow-up, so a start of 60 reaches zero
                    // after 60 ticks, about 60 seconds.
                    sendEmptyMessageDelayed(0, 1000)
                } else {
                    listener?.onFinish()
                    countdownSeconds = -1
                    // countdownStarted is cleared before dismiss, so the following onDismiss does
                    // not report remaining time after a natural finish.
                    countdownStarted = false
                    dismiss()
                }
            }
        }
    }

    fun setListener(listener: ConnectStateListener?) {
        this.listener = listener
    }

    override fun onBindViews(contentView: View?) {
        countdownView = contentView?.findViewById(R.id.tv_countdown)
        cancelView = contentView?.findViewById(R.id.dt_cancel)
        avatarView = contentView?.findViewById(R.id.iv_avatar_inviter)
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_pk_prepare_connect

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onLoadData() {
        // Cancel does not dismiss the dialog here; closing is left to the listener.
        cancelView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onCancel()
            }
        })
    }

    override fun initiate() {
        // 显示当前登录用户的头像
        val user = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo
        if (user != null) {
            avatarView.loadAvatar(user.avatar, true)

            //不管如何都开始计时
            countdownSeconds = 60
            countdownStarted = true
            // The first tick comes one second later, so the text below is set now to show the full
            // 60.
            handler?.sendEmptyMessageDelayed(0, 1000)
            countdownView?.let {
                it.text = Html.fromHtml(String.format(Locale.US, getString(R.string.pk_connect_countdown), countdownSeconds))
            }
        } else {
            // Without a cached user no countdown starts, so onDismiss reports nothing.
            dismiss()
        }
    }

    override fun setWindowSize(window: Window?) {
        window?.let {
            // A dim amount of 0 leaves the screen behind undimmed, and the panel fills the width
            // and wraps its height.
            it.attributes?.dimAmount = 0f
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun isCancelableDialog(): Boolean = true

    override fun onDestroyView() {
        // Clearing pending messages keeps a tick from calling getString or dismiss after the views
        // are gone.
        handler?.removeCallbacksAndMessages(null)
        this.listener = null
        this.handler = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        this.listener?.let {
            // Remaining time is reported only if the dialog closes while the countdown is still
            // running. For example, closing at 42 calls onPkWaitStateChanged(42).
            if (countdownStarted && countdownSeconds > 0) {
                it.onPkWaitStateChanged(countdownSeconds)
            }
        }
        super.onDismiss(dialog)
    }

}
