/*
 * Binds followed-user entries to rows of the at-mention search list, showing avatar, nickname and
 * numeric ID.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class AtSearchFriendAdapter : BaseQuickAdapter<AttentionInfo, BaseViewHolder>(R.layout.at_search_fri_item) {
    override fun convert(helper: BaseViewHolder, info: AttentionInfo?) {

        // Null items are skipped, so a recycled row keeps whatever it last showed.
        info?.apply {
            val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
            ImageLoader.loadUrl(mContext, info.avatar, ivAvatar)
            helper.setText(R.id.tv_name, nick)
            // Prefixes the user number, so userNo 1024 shows as ID:1024.
            helper.setText(R.id.tv_desc, "ID:$userNo")
        }

    }
}
