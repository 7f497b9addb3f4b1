/*
 * Binds ContributeInfo rows for the PK detail ranking. A row with an avatar shows it with a rank
 * badge. A row without one hides the avatar and shows an empty-seat image, whose style depends on
 * isOwner.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.bean.ContributeInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clearImage

/**
 * des:PK详情页排序
 *
 */
class PkDetailPageContributeAdapter(private val isOwner: Boolean = true) : BaseQuickAdapter<ContributeInfo, BaseViewHolder>(R.layout.pk_detail_contribute_list_item) {

    /**
     * A null item binds nothing, so a recycled row keeps its previous content.
     */
    override fun convert(helper: BaseViewHolder, item: ContributeInfo?) {
        item?.let {
            if (item.avatar.isNullOrEmpty()) {
                // In this adapter library setGone(id, false) hides the view and true shows it. The
                // hidden avatar is also cleared, so a recycled row shows no earlier picture.
                helper.setGone(R.id.iv_avatar, false)
                        .setImageResource(R.id.iv_headwear, rankIcon(helper.adapterPosition, false))
                        .setImageResource(R.id.iv_empty_seat, if (isOwner) R.mipmap.ic_pk_detail_owner_empty
                        else R.mipmap.ic_pk_detail_invitee_empty)
                helper.getView<ImageView>(R.id.iv_avatar).clearImage()
            } else {
                helper.setGone(R.id.iv_avatar, true)
                        .setImageResource(R.id.iv_empty_seat, 0)
                        .setImageResource(R.id.iv_headwear, rankIcon(helper.adapterPosition, item.isMvpFlag))
                ImageLoader.loadImageSafely(mContext, item.avatar, helper.getView(R.id.iv_avatar), R.drawable.ic_default_avatar)
            }
        }
    }

    /**
     * Badges go by adapter position: 0 gets first place, or the MVP badge when flagged; 1 and 2
     * get second and third; later rows get 0, meaning no image. Empty rows pass false, so they
     * never show MVP.
     */
    private fun rankIcon(position: Int, isMvp: Boolean): Int {
        return when (position) {
            0 -> if (isMvp) R.mipmap.ic_pk_detail_contribute_mvp else R.mipmap.ic_pk_detail_contribute_first
            1 -> R.mipmap.ic_pk_detail_contribute_second
            2 -> R.mipmap.ic_pk_detail_contribute_third
            else -> 0
        }
    }
}
