/*
 * Binds room entries to the same row layout used for friend search, so both lists look alike, with
 * the room title in the name slot.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.AtRoomBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class AtSearchRoomAdapter : BaseQuickAdapter<AtRoomBean, BaseViewHolder>(R.layout.at_search_fri_item) {
    override fun convert(helper: BaseViewHolder, bean: AtRoomBean?) {

        // Null items are skipped, leaving a recycled row unchanged.
        bean?.apply {
            val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
            ImageLoader.loadUrl(mContext, bean.avatar, ivAvatar)

            helper.setText(R.id.tv_name, bean.title)
            // Only a null description falls back to the localized welcome text, and an empty one
            // shows blank.
            helper.setText(R.id.tv_desc, roomDesc ?: mContext.getString(R.string.welcome_to_my_chatroom))
        }

    }
}
