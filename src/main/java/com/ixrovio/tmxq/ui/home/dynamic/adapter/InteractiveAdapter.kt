/*
 * Binds interaction records on moments: the sender's nick, the content, a friendly time, a gender
 * icon and the avatar, plus a picture thumbnail. Null items are skipped.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.erban.libcommon.utils.TimeUtils
import com.pelridor.xchat_core.dynamic.MomentRecordInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadAvatar

class InteractiveAdapter : BaseQuickAdapter<MomentRecordInfo, BaseViewHolder>(R.layout.interactive_list_item) {

    override fun convert(helper: BaseViewHolder, info: MomentRecordInfo?) {
        info?.apply {
            // setVisible switches between visible and invisible, so a row with an empty pic keeps
            // the thumbnail's space. Gender 2 gives the female icon, and any other value gives the
            // male one.
            helper
                .setText(R.id.nickname_text_view, fromNick)
                .setText(R.id.tv_play_content, context)
                .setVisible(R.id.dynamic_pic, StringUtils3.isNotEmpty(pic))
                .setText(R.id.tv_time, TimeUtils.getFriendlyTime(mContext, createDate, true, false))
                .setImageResource(R.id.iv_gender, if (gender == 2) R.drawable.icon_home_page_female else R.drawable.icon_home_page_male)

            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(fromAvatar, true)
            // The thumbnail is loaded through loadAvatar without the extra flag that the sender's
            // avatar passes.
            helper.getView<ImageView>(R.id.dynamic_pic).loadAvatar(pic)
        }
    }
}
