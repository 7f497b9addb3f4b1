/*
 * Renders a weekly thank-you card message with two actions driven by the attachment's uid and
 * roomId. One action records an analytics user property and opens a web page built from those
 * values and the chat's session id. The other enters the room through RoomEntryService. The
 * container's padding and background are cleared so the card layout supplies its own look.
 */
package com.ixrovio.tmxq.ui.nim.chat

import android.widget.TextView
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.pelridor.xchat_core.im.custom.bean.WeeklyAppreciateAttachment
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import app.analytics.FirebaseEventTracker
import room.ui.RoomEntryService

class MsgViewHolderWeeklyAppreciate(adapter: BaseMultiItemFetchLoadAdapter<Any, BaseViewHolder>) :
    MsgViewHolderBase(adapter) {

    private var tvViewDetail: TextView? = null
    private var tvGoLiveRoom: TextView? = null

    override fun inflateContentView() {
        tvViewDetail = findViewById(R.id.tv_details)
        tvGoLiveRoom = findViewById(R.id.tv_go_room)
    }

    override fun bindContentView() {
        contentContainer.setPadding(0, 0, 0, 0)
        contentContainer.background = null
        // This is an unchecked cast, so a different attachment type throws here.
        val attachment = message.attachment as WeeklyAppreciateAttachment
        // Both listeners are set again on every bind so they capture the currently bound
        // attachment rather than one from a recycled row.
        tvViewDetail?.click {
            // This sets a user property rather than logging an event, and the key and value are
            // the same string.
            FirebaseEventTracker().setUserProperty2("click_view_details", "click_view_details")
            CommonWebViewActivity.start(
                context,
                UrlConstants.roomThankLetter(
                    attachment.uid,
                    5,
                    message.sessionId,
                    attachment.roomId
                )
            )
        }
        tvGoLiveRoom?.click {
            RoomEntryService.getInstance().enterRoom(context, attachment.uid, 5)
        }
    }

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_weekly_appreciate
    }
}
