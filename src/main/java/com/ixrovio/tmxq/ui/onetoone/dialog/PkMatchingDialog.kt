/*
 * Shows a bottom-anchored, undimmed matching dialog with the avatars of the room queue members at
 * mic positions -1 and 1. onCreateView subscribes to the chat room event stream before the view is
 * built, onRoomEvent closes the dialog on three event codes, and onDestroyView disposes that
 * subscription. initiate closes the dialog at once when either member is missing, and the cancel
 * view tells the ConnectStateListener and then dismisses.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.utils.ext.loadAvatar
import io.reactivex.disposables.Disposable
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import home.ConnectStateListener

class PkMatchingDialog : BaseCustomDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): PkMatchingDialog {
            return PkMatchingDialog()
        }

    }

    private var inviterAvatar: ImageView? = null
    private var inviteeAvatar: ImageView? = null
    private var cancelView: DrawableTextView? = null
    private var listener: ConnectStateListener? = null
    private var disposable: Disposable? = null

    /**
     * 绑定控件
     */
    override fun onBindViews(view: View?) {
        cancelView = view?.findViewById(R.id.dt_cancel)
        inviterAvatar = view?.findViewById(R.id.iv_avatar_inviter)
        inviteeAvatar = view?.findViewById(R.id.iv_avatar_invitee)
    }

    fun setListener(listener: ConnectStateListener?) {
        this.listener = listener
    }

    /**
     * 根据所需的dialog布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_pk_matching
    }

    /**
     * 布局显示所在位置
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun onLoadData(){
        cancelView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                listener?.onCancel()
                dismiss()
            }
        })
    }

    /**
     * A null event is ignored, and any code other than 6, 41 or 1 leaves the dialog open.
     */
    private fun onRoomEvent(roomEvent: RoomEvent?) {
        if (roomEvent == null) {
            return
        }
        val event = roomEvent.getEvent();
        if (event == 6 ||
            event == 41 ||
            event == 1) {
            dismiss()
        }
    }

    /**
     * 初始值处理
     */
    override fun initiate() {
        // For each position, dismiss runs when the lookup returns null, when the entry has no
        // mChatRoomMember, or when loadAvatar returns null, and takeIf has already checked the
        // member for null before the !!.
        RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
            ?.takeIf { it.mChatRoomMember != null }
            ?.let {
                inviterAvatar.loadAvatar(it.mChatRoomMember!!.avatar, true)
                    ?: dismiss()
            } ?: dismiss()
        // The two positions are checked independently, so dismiss can be called twice when both
        // members are missing.
        RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
            ?.takeIf { it.mChatRoomMember != null }
            ?.let {
                inviteeAvatar.loadAvatar(it.mChatRoomMember!!.avatar, true)
                    ?: dismiss()
            } ?: dismiss()
    }

    /**
     * 是否可取消dialog显示
     */
    override fun isCancelableDialog(): Boolean {
        return true
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The subscription starts with each view creation and is kept so onDestroyView can end it,
        // and without that dispose onRoomEvent would keep running after the view is gone.
        disposable = IMNetEaseManager.get().chatRoomEventObservable.subscribe(::onRoomEvent)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setWindowSize(window: Window?) {
        window?.attributes?.dimAmount = 0f
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        listener = null
        // The isDisposed check skips a subscription that has already ended, and nulling the field
        // lets the next onCreateView store a fresh one.
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
        super.onDestroyView()
    }
}
