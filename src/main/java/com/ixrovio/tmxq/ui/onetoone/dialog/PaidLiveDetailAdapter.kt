/*
 * Fills each paid live detail row with a RecordInfo's nickname and avatar through
 * BaseQuickAdapter's view holder.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.liveroom.im.model.bean.RecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadAvatar

class PaidLiveDetailAdapter : BaseQuickAdapter<RecordInfo, BaseViewHolder>(R.layout.dialog_paid_live_detail_list_item) {

    override fun convert(helper: BaseViewHolder, info: RecordInfo?) {
        // A null item returns early, leaving the row unbound.
        info ?: return
        helper.setText(R.id.tv_nick, info.nick)
        helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(info.avatar, true)
    }
}
