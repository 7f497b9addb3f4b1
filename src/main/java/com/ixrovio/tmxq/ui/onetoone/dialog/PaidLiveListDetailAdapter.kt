/*
 * Binds each RecordInfo to a list-item row by setting the nick text and loading the avatar into
 * the row's image view; a null item leaves that row's views unchanged.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.liveroom.im.model.bean.RecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadAvatar

class PaidLiveListDetailAdapter :
    BaseQuickAdapter<RecordInfo, BaseViewHolder>(R.layout.dialog_paid_live_list_detail_list_item) {

    override fun convert(helper: BaseViewHolder, item: RecordInfo?) {
        item?.let {
            helper.setText(R.id.tv_nick, it.nick)

            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(it.avatar, true)
        }
    }
}
