/*
 * Renders the record list shown by RoomValnoToRecordActivity as two row kinds keyed by itemType:
 * type 0 is one receive record and type 1 a header that sums up the whole bag. Both kinds are
 * ValnoToInfo, so convert picks the binder from itemType, and any other value binds nothing.
 * Header text depends on bagType and payType, while the icon of record rows follows payType of the
 * last entry in the list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.res.drawableStart

class RoomValnoToRecordAdapter : BaseMultiItemQuickAdapter<ValnoToInfo, BaseViewHolder>(null) {

    init {
        // These keys must match the itemType values convert switches on, or rows get no layout or
        // no binding.
        addItemType(0, R.layout.activity_room_lucky_bag_record_list_item)
        addItemType(1, R.layout.activity_room_lucky_bag_record_list_item_header)
    }

    override fun convert(helper: BaseViewHolder, item: ValnoToInfo?) {
        if (item == null) {
            return
        }
        when (item.itemType) {
            0 -> bindItem(helper, item)
            1 -> bindHeader(helper, item)
        }
    }

    private fun bindHeader(helper: BaseViewHolder, item: ValnoToInfo) {
        // Four cases: a ROOM bag with payType 1, another ROOM bag, any other bag with payType 1,
        // and the rest; only the ROOM strings take bagNum as well as totalGold.
        val message = when {
            item.bagType == "ROOM" -> {
                if (item.payType == 1) {
                    String.format(mContext.getString(R.string.lucky_bag_room_record_total), item.bagNum, item.totalGold)
                } else {
                    String.format(mContext.getString(R.string.lucky_bag_room_record_total_debris), item.bagNum, item.totalGold)
                }
            }
            item.payType == 1 -> mContext.getString(R.string.lucky_bag_word_record_total, item.totalGold)
            else -> mContext.getString(R.string.lucky_bag_word_record_total_debris, item.totalGold)
        }
        helper.setText(R.id.tv_total_count, message)
            .setText(R.id.tv_nick, mContext.getString(R.string.send_lucky_bag, item.nick))
            .setText(R.id.tv_receive_count, mContext.getString(R.string.lucky_bag_record_received, item.grabBagNum))
        // The header avatar is requested at 150 by 150 with no dp2px conversion and skips the
        // cache; record avatars use 60 by 60 with caching.
        ImageLoadHelper.loadSizedImageNoCache(mContext, item.avatar, helper.getView(R.id.iv_avatar), R.drawable.ic_default_avatar, 150, 150)
    }

    private fun bindItem(helper: BaseViewHolder, item: ValnoToInfo) {
        helper.setText(R.id.tv_nick, item.nick)
            .setText(R.id.tv_time, DateUtils.formatTemplate(item.recordTime, "year-mon-day hour:min:sec"))
            .setText(R.id.tv_gold, mContext.getString(R.string.receive_lucky_bag_count, item.gold))
        // The icon is chosen from payType of the last entry in data, not of this row, so all
        // record rows bound at the same time get the same icon.
        ImageLoadHelper.loadSizedImage(mContext, item.avatar, helper.getView(R.id.iv_avatar), R.drawable.ic_default_avatar, 60, 60)
        (helper.getView<View>(R.id.tv_gold) as TextView).drawableStart(if (data.last().payType == 1) R.mipmap.ic_lucky_bag_receive_gold else R.mipmap.ic_debris)
    }

}
