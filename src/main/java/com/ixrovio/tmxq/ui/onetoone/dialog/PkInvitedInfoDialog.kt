/*
 * Shows a centered dialog with an inviting room's title and avatar, a reject view that counts down
 * from 20, and a connect view. initiate resets the countdown and posts the first tick to a
 * main-looper Handler built in init, and each tick rewrites the reject label and dismisses the
 * dialog at zero. Both views forward the room to the RoomListener set by the caller and then
 * dismiss. onDestroyView drops the listener and the handler together, so no tick reaches a
 * destroyed view.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.qualerix.library_ui.widget.DrawableTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.pelridor.xchat_core.bean.HomeRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener
import com.ixrovio.tmxq.utils.ext.loadAvatar
import java.util.Locale
import com.pelridor.erban.libcommon.listener.DebouncedClickListener

class PkInvitedInfoDialog : BaseCustomDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance(room: HomeRoom): PkInvitedInfoDialog {
            val dialog = PkInvitedInfoDialog()
            dialog.setRoom(room)
            return dialog
        }

    }

    private var room: HomeRoom? = null
    private var avatarView: RoundedImageView? = null
    private var nickView: AppCompatTextView? = null
    private var rejectView: DrawableTextView? = null
    private var connectView: DrawableTextView? = null
    private var listener: RoomListener? = null
    private var handler: Handler? = null
    /**
     * Seconds left before the dialog dismisses itself, and initiate sets it back to 20 each time
     * it runs.
     */
    private var countdown: Int = 20

    /**
     * 绑定控件
     */
    override fun onBindViews(view: View?) {
        avatarView = view?.findViewById(R.id.iv_avatar)
        nickView = view?.findViewById(R.id.tv_nick)
        rejectView = view?.findViewById(R.id.tv_reject)
        connectView = view?.findViewById(R.id.tv_connect)
    }


    fun getRoom(): HomeRoom? {
        return room
    }

    fun setRoom(room: HomeRoom?) {
        this.room = room
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    /**
     * 根据所需的dialog布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_pk_invited_info
    }

    /**
     * 布局显示所在位置
     */
    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    /**
     * 初始值处理
     */
    override fun initiate() {
        countdown = 20
        // Clearing pending messages first keeps a repeated initiate from running two tick chains
        // at once, which would count down twice per second.
        handler?.removeCallbacksAndMessages(null)
        room?.let {
            nickView?.text = it.title
            avatarView.loadAvatar(it.avatar)
        }
        // The first tick comes one second after this call, so 20 ticks put the dismissal about 20
        // seconds later.
        handler?.sendEmptyMessageDelayed(0, 1000L)
        // The label is formatted with the current count (20 here) through the
        // invite_up_micro_reject string and rendered as HTML, and Locale.US keeps the digits in
        // ASCII form whatever the device locale.
        rejectView?.text =
            Html.fromHtml(String.format(Locale.US, getString(R.string.invite_up_micro_reject), countdown))
    }

    override fun onReadArguments(bundle: Bundle?) {

    }

    override fun setWindowSize(window: Window?) {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLoadData(){
        rejectView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The reject view calls onRoomOpened and the connect view calls onRoomUpdated, and
                // each only dismisses when room or listener is null.
                room?.let { listener?.onRoomOpened(it) }
                dismiss()
            }
        })
        connectView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                room?.let {
                    listener?.onRoomUpdated(it)
                }
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        listener = null
        // Callbacks are removed before the reference is dropped, so no queued tick updates views
        // or calls dismiss after the view is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    init {
        // Counts down once per second; dismisses the dialog when it reaches zero
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // For example, at countdown 1 a tick lowers it to 0, writes the label with 0,
                // takes the else branch and dismisses, while a tick that arrives with countdown
                // already at 0 does nothing.
                if (countdown > 0) {
                    countdown -= 1
                    rejectView?.let { textView ->
                        textView.text = Html.fromHtml(
                            String.format(
                                Locale.US,
                                getString(R.string.invite_up_micro_reject),
                                countdown
                            )
                        )
                    }

                    // Only a positive count schedules the next tick, so the chain ends by itself
                    // at zero.
                    if (countdown > 0) {
                        sendEmptyMessageDelayed(0, 1000L)
                    } else {
                        countdown = 0
                        rejectView?.let { textView ->
                            textView.text = Html.fromHtml(
                                String.format(
                                    Locale.US,
                                    getString(R.string.invite_up_micro_reject),
                                    countdown
                                )
                            )
                        }
                        removeCallbacksAndMessages(null)
                        dismiss()
                    }
                }
            }

        }
    }
}
