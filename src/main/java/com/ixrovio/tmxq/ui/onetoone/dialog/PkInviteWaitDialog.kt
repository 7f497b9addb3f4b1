/*
 * Shows a bottom-anchored, undimmed wait dialog with two avatars: the logged-in user's cached
 * avatar and the avatar of the HomeRoom passed in. newInstance stores the room on the instance,
 * onReadArguments may replace it from the bundle, and initiate then loads both images into the
 * views found in onBindViews. A DismissListener set by the caller hears each dismissal until the
 * view is destroyed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.makeramen.roundedimageview.RoundedImageView
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.bean.HomeRoom
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import com.ixrovio.tmxq.utils.ext.loadAvatar

class PkInviteWaitDialog : BaseCustomDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance(room: HomeRoom): PkInviteWaitDialog {
            val dialog = PkInviteWaitDialog()
            dialog.room = room
            return dialog
        }

    }

    private var room: HomeRoom? = null
    private var inviterAvatar: RoundedImageView? = null
    private var inviteeAvatar: RoundedImageView? = null
    private var dismissListener: com.ixrovio.tmxq.ui.onetoone.dialog.PkInviteWaitDialog.DismissListener? =
        null

    /**
     * 绑定控件
     */
    override fun onBindViews(view: View?) {
        inviterAvatar = view?.findViewById(R.id.iv_avatar_inviter)
        inviteeAvatar = view?.findViewById(R.id.iv_avatar_invitee)
    }

    interface DismissListener {
        fun onDismiss(dialog: DialogInterface)
    }

    fun setDismissListener(dismissListener: com.ixrovio.tmxq.ui.onetoone.dialog.PkInviteWaitDialog.DismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * 根据所需的dialog布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_pk_invite_wait
    }

    /**
     * 布局显示所在位置
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * 是否可取消dialog显示
     */
    override fun isCancelableDialog(): Boolean {
        return true
    }

    /**
     * 初始值处理
     */
    override fun initiate() {
        // No inviter avatar is loaded when the user core or its cached login user is missing, and
        // no invitee avatar is loaded when no room is set.
        val userInfo = CoreManager.getCore(IUserCore::class.java)?.cacheLoginUserInfo
        if (userInfo != null) {
            inviterAvatar.loadAvatar(userInfo.avatar)
        }
        room?.let {
            inviteeAvatar.loadAvatar(it.avatar)
        }
    }

    /**
     * 处理传递过来的参数
     */
    override fun onReadArguments(bundle: Bundle?) {
        // A HomeRoom read here replaces the room from newInstance. A null bundle, a missing key or
        // a value that is not a HomeRoom keeps the current room.
        room = bundle?.getSerializable("INVITE_USER") as? HomeRoom ?: room
    }

    override fun setWindowSize(window: Window?) {
        // A dimAmount of 0 leaves the screen behind the dialog undimmed, and the layout then spans
        // the full width and wraps its content height.
        window?.attributes?.dimAmount = 0f
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener runs before the base class handles the dismissal.
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Because the listener is cleared here, a dismissal after the view is destroyed reaches no
        // caller.
        dismissListener = null
        super.onDestroyView()
    }

}
