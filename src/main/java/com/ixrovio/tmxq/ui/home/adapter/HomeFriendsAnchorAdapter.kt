/*
 * Binds friend entries into the home live anchor row, showing the nickname, an 80x80 avatar loaded
 * without cache, and an online marker.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader

class HomeFriendsAnchorAdapter : BaseQuickAdapter<BosonFriendEnitity, BaseViewHolder>(
    R.layout.item_home_live_anchor
) {
    override fun convert(helper: BaseViewHolder, enitity: BosonFriendEnitity?) {
        // A null item returns early and leaves the recycled row's previous content in place.
        if (enitity == null) {
            return
        }

        helper.setText(R.id.tv_nickname, enitity.nick)
        ImageLoader.loadSizedImageNoCache(
            mContext,
            enitity.avatar,
            helper.getView<ImageView>(R.id.civAvatar),
            R.drawable.ic_default_avatar,
            80,
            80
        )

        // Room states 1, 2 and 3 all show the marker. Any other state hides it as GONE, so it
        // takes no space.
        when (enitity.roomState) {
            1 -> {
                helper.setVisible(R.id.online, true)
            }
            2 -> {
                helper.setVisible(R.id.online, true)
            }
            3 -> {
                helper.setVisible(R.id.online, true)
            }
            else -> {
                helper.setGone(R.id.online, false)
            }
        }
    }
}
