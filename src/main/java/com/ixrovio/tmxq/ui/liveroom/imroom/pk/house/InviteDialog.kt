/*
 * Shows a PK invitation carried by a room message and sends the user's answer over HTTP.
 * onBindViews fills the views from the message, then wires both buttons to answerInvite.
 * answerInvite sends the chosen type along with the room id and the current user's uid and ticket.
 * The dialog cannot be cancelled, so it closes through the reject button or a server response.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import com.pelridor.erban.libcommon.ext.toastShort
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.im.custom.bean.RoomPKAttachment
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import app.binding.InviteDialogBinding
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.toast
import params.CommonParams

class InviteDialog(
    private val iMRoomMessage: IMRoomMessage
) : BaseCustomDialogFragment() {

    private val binding by FragmentViewBindingDelegate(InviteDialogBinding::class.java)

    override fun onBindViews(view: View?) {
        (iMRoomMessage.attachment as RoomPKAttachment).dataBean.apply {

            binding.titleText.text = getString(R.string.friend_invite_you_to_pk)

            loadImage(iMRoomMessage.imRoomMember.avatar, binding.avatar)

            binding.contentText.text = getString(R.string.id_and_gh, userNo, guildName)

            binding.rejectButton.clickSkip {
                dismiss()
                // Reject closes the dialog before the request goes out, while accept leaves it
                // open until the server responds.
                answerInvite("2")
            }

            binding.acceptButton.clickSkip {
                answerInvite("1")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.invite_dialog
    }

    override fun setWindowSize(window: Window?) {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 是否可以取消
     *
     * @return true dialog可以取消，反之不行
     */
    override fun isCancelableDialog(): Boolean {
        return false
    }

    /**
     * Sends the answer to the PK invitation: "1" accepts, "2" rejects.
     */
    private fun answerInvite(type: String) {
        HttpManager.getInstance().get(
            UrlConstants.answerInviteMatch(),
            CommonParams
                .defaultParams()
                .apply {
                    // Adds the answer fields on top of the default parameters; the uid is sent as
                    // a string.
                    putAll(
                        mutableMapOf(
                            "inviteRoomId" to iMRoomMessage.roomId,
                            "type" to type,
                            "uid" to CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString(),
                            "ticket" to CoreNotifier.getCore(IAuthCore::class.java).ticket
                        )
                    )
                },
            object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                // On a network error the message, if any, is toasted and the dialog stays open, so
                // accept can be pressed again.
                override fun onError(e: Exception) {
                    e.message?.toastShort()
                }

                override fun onResponse(response: ServiceResult<Any>) {
                    // Any response closes the dialog, successful or not; a failed one first toasts
                    // the server's message.
                    if (!response.isSuccess) {
                        response.message.toastShort()
                    }
                    dismiss()
                }

            })
    }

    companion object
}
