/*
 * Binds a list of avatar URL strings to online-member items. Each URL is loaded at 60x60 with the
 * default avatar as placeholder, and an empty or null string shows the default avatar directly.
 */
package com.ixrovio.tmxq.ui.onetoone.adapter

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class OnlineMembersAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.video_room_online_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // Empty or null entries never reach the image loader, so such rows always show the default
        // avatar.
        if (TextUtils.isEmpty(item)) {
            helper.getView<AppCompatImageView>(R.id.avatar).setImageResource(R.mipmap.ic_default_avatar)
        } else {
            ImageLoader.loadSizedImage(
                mContext,
                item,
                helper.getView(R.id.avatar),
                R.mipmap.ic_default_avatar,
                60,
                60
            )
        }
    }
}
