/*
 * Renders an incoming couple-invite chat message with a confirm button and, when the button is
 * tapped, sends an agree request to the server. The button's state comes from a "status" entry in
 * the message's local extension. A value of 0, or no entry, gives the layout's own text and colors
 * and an enabled button. Any other value gives a completed, disabled look. On success the holder
 * stores status 1 through the IM message service and posts true on the "CP_INVITE_CONFIRM" event
 * channel. Sent messages hide the button entirely.
 */
package com.ixrovio.tmxq.ui.nim.chat

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_ui.widget.DrawableTextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.im.custom.bean.CPInviteAttachment
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.res.getString
import params.CommonParams

class MsgViewHolderCPInvite(adapter: BaseMultiItemFetchLoadAdapter<Any, BaseViewHolder>) :
    MsgViewHolderBase(adapter) {

    private var tvConfirm: DrawableTextView? = null
    /**
     * Read once from the layout in inflateContentView, before any bind changes the button, so that
     * a recycled holder that last showed a completed invite can restore the pending text and
     * colors.
     */
    private var defaultText: CharSequence? = null
    private var defaultTextColors: ColorStateList? = null

    override fun inflateContentView() {
        tvConfirm = findViewById(R.id.tv_confirm)
        defaultText = tvConfirm?.text
        defaultTextColors = tvConfirm?.textColors
    }

    override fun bindContentView() {
        contentContainer.setPadding(0, 0, 0, 0)
        contentContainer.background = null
        // This is an unchecked cast, so any other attachment type throws here.
        val attachment = message.attachment as CPInviteAttachment
        var confirmed: Int = 0
        message.localExtension?.let {
            if (it.containsKey("status")) {
                // The value is cast to Int, which matches the Int that updateImMessage stores. A
                // null extension or a missing key leaves confirmed at 0.
                confirmed = it.get("status") as Int
            }
        }
        if (isReceivedMessage) {
            tvConfirm?.visibility = View.VISIBLE
            if (confirmed == 0) {
                tvConfirm?.text = defaultText
                defaultTextColors?.let { tvConfirm?.setTextColor(it) }
                // mutate() keeps the tint change off other views that share this drawable's state.
                // A null tint list clears the tint that the completed branch may have applied when
                // this holder was last bound.
                tvConfirm?.background?.mutate()?.setTintList(null)
                tvConfirm?.isEnabled = true
                // The listener is attached again on every bind, so it captures the uid of the
                // message bound now.
                tvConfirm?.click {
                    agreeInvite(attachment.uid)
                }
            } else {
                // Any nonzero status lands here, not just 1.
                tvConfirm?.text = getString(R.string.complete)
                tvConfirm?.setTextColor(Color.parseColor("#8D8D8D"))
                tvConfirm?.background?.mutate()?.setTint(context.getColor(R.color.color_E8E8E8))
                tvConfirm?.isEnabled = false
            }
        } else {
            tvConfirm?.visibility = View.GONE
        }
    }

    private fun agreeInvite(targetUid: Long) {
        // Captured when the button is clicked, because the message field may point to a different
        // message by the time the response arrives.
        val boundMessage = message
        // The !! throws if no default params are returned.
        val params = CommonParams.getDefaultParams()!!.apply {
            put(
                "uid",
                CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            )
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
            put("targetUid", targetUid.toString())
        }
        HttpManager.getInstance()
            .get(
                UrlConstants.agreeCPInvite(),
                params,
                object : RequestCallback2<String>() {
                    override fun onSuccess(data: String?, msg: String?) {
                        ToastUtils2.showLongToastText(data)
                        // The button is restyled only if the holder still shows the invited
                        // message. Otherwise it would mark an unrelated row as completed.
                        if (message.uuid == boundMessage.uuid) {
                            tvConfirm?.text = getString(R.string.complete)
                            tvConfirm?.setTextColor(Color.parseColor("#8D8D8D"))
                            tvConfirm?.background?.mutate()?.setTint(context.getColor(R.color.color_E8E8E8))
                            tvConfirm?.isEnabled = false
                        }
                        // The status is written to the captured message even when the row has
                        // moved on, so the confirmation persists for the right message.
                        updateImMessage(boundMessage, 1)
                        LiveEventBus.get("CP_INVITE_CONFIRM", Boolean::class.java).post(true)
                    }

                    // The parameter named message shadows the holder's message field within this
                    // callback.
                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils2.showLongToastText(message)
                    }
                }
            )
    }

    // Stores the invite status in the message's local extension so a rebind shows the confirmed state
    private fun updateImMessage(message: IMMessage, status: Int) {
        // The whole local extension is replaced with a single-entry map, so any other keys the
        // message held are dropped.
        val localExtension = HashMap<String, Any>(1)
        localExtension["status"] = status
        message.localExtension = localExtension
        NIMClient.getService(MsgService::class.java).updateIMMessage(message)
        refreshCurrentItem()
    }

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_invite_cp
    }
}
