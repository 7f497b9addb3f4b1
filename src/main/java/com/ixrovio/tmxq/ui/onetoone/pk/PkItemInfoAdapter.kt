/*
 * Binds HomeRoom entries into a multi-type list: convert skips null entries, sends rows of item
 * type 10 to bindRoomItem and all others to bindSearchButtons. Room rows get a nickname, gender
 * icon, avatar, an optional charm-level medal, and an offline or invite control chosen by the
 * constructor mode. The adapter only registers child click listeners; the clicks are handled by
 * whatever listener is set on the adapter.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.bean.HomeRoom
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage

/**
 * A mode of 1 makes the invite button depend on the room's online flag; any other value always
 * shows it.
 */
class PkItemInfoAdapter @JvmOverloads constructor(private val mode: Int = 0) :
    BaseMultiItemQuickAdapter<HomeRoom?, BaseViewHolder>(null) {

    init {
        // item type 10 is a room row, any other type binds the header buttons
        addItemType(10, R.layout.dialog_layout_pk_item_info)
    }

    private fun bindSearchButtons(helper: BaseViewHolder, item: HomeRoom) {
        helper.addOnClickListener(R.id.tv_pk_random)
            .addOnClickListener(R.id.tv_pk_friends)
            .addOnClickListener(R.id.tv_search)
    }

    private fun bindRoomItem(helper: BaseViewHolder, item: HomeRoom) {
        helper.addOnClickListener(R.id.tv_invite_pk)
            .setText(R.id.tv_nick, item.nick)
            .setImageResource(R.id.iv_gender,
                if (item.gender == 1) R.mipmap.ic_ranking_male else R.mipmap.ic_ranking_female)
        helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar, true)
        val view = helper.getView<AppCompatImageView>(R.id.iv_second_medal)
        // The image is cleared when hiding so a recycled holder does not keep the previous row's
        // medal.
        if (StringUtils.isEmpty(item.charmLevelPic)) {
            view.visibility = View.GONE
            view.clearImage()
        } else {
            view.loadImage(item.charmLevelPic)
            view.visibility = View.VISIBLE
        }

        if (mode == 1) {
            // setGone shows the view when passed true: online rooms show the invite button,
            // offline ones show the offline label instead.
            if (item.isOnlineFlag) {
                helper.setGone(R.id.tv_offline, false).setGone(R.id.tv_invite_pk, true)
            } else {
                helper.setGone(R.id.tv_offline, true).setGone(R.id.tv_invite_pk, false)
            }
        } else {
            helper.setGone(R.id.tv_offline, false).setGone(R.id.tv_invite_pk, true)
        }

    }

    override fun convert(helper: BaseViewHolder, item: HomeRoom?) {
        item?.let {
            if (item.itemType == 10) {
                bindRoomItem(helper, item)
            } else {
                bindSearchButtons(helper, item)
            }
        }
    }

}
