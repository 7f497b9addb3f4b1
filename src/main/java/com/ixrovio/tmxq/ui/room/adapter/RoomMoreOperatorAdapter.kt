/*
 * Binds the room's extra-function list, giving each FunctionItem an icon, a title and an unread
 * badge. The badge's visibility follows isTagEnable, while its text is always set from
 * unreadCount, so an enabled badge with a count of 0 shows "0".
 */
package com.ixrovio.tmxq.ui.room.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.FunctionItem
import com.ixrovio.tmxq.R

class RoomMoreOperatorAdapter :
    BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.dialog_room_more_operator_list_item) {

    override fun convert(helper: BaseViewHolder, item: FunctionItem?) {
        item?.let {
            helper.setImageResource(R.id.iv_icon, item.icon)
                .setText(R.id.tv_title, item.title)
                .setVisible(R.id.tv_unread_msg, item.isTagEnable)
                .setText(R.id.tv_unread_msg, item.unreadCount.toString())
        }
    }
}
