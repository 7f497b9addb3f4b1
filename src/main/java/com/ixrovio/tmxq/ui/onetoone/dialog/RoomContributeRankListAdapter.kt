/*
 * Binds RankItemInfo entries into ranking rows. Each row shows a 1-based rank number and its
 * color, the nick, a compact total, a first-to-third place icon, a gender icon, a live indicator,
 * a round avatar and an optional medal. The row's adapter position drives both the rank text and
 * the rank styling.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.widget.DynamicView
import com.ixrovio.tmxq.utils.ext.clearImage
import com.ixrovio.tmxq.utils.ext.loadAvatar
import com.ixrovio.tmxq.utils.ext.loadImage
import app.room.info.RankItemInfo

class RoomContributeRankListAdapter : BaseQuickAdapter<RankItemInfo, BaseViewHolder>(R.layout.layout_room_contribute_list_item) {

    /**
     * This takes the 0-based adapter position. Any position past 2 gives 0, which leaves the icon
     * view without an image.
     */
    private fun getRankIconResId(position: Int): Int {
           return when (position){
                0 ->  R.mipmap.ic_room_hour_rank_first
                1 -> R.mipmap.ic_room_hour_rank_second
                2 -> R.mipmap.ic_room_hour_rank_third
                else -> 0
            }
        }
    /**
     * Unlike getRankIconResId, this takes the 1-based rank. For example, adapter position 0 shows
     * "1" in the first color, together with the first-place icon.
     */
    private fun getRankColor(rank: Int): Int {
            return when(rank){
                1 -> Color.parseColor("#FCD43A")
                2-> Color.parseColor("#9ECBFD")
                3 -> Color.parseColor("#EB9F20")
                else -> Color.parseColor("#656C7D")
            }
        }

    /**
     * A gender value other than 1 or 2 maps to 0, so no gender icon is shown.
     */
    private fun getGenderIcon(gender: Int): Int {
        return when (gender) {
            1 -> R.mipmap.ic_ranking_male
            2 -> R.mipmap.ic_ranking_female
            else -> 0
        }
    }

    override fun convert(helper: BaseViewHolder, item: RankItemInfo?) {
        item?.apply {
            // The headwear view is visible only for positions 0 to 2 and gone for all others. The
            // total is formatted through StringUtils.transformToK.
            helper.setText(R.id.tv_rank, (helper.adapterPosition+1).toString())
                .setTextColor(R.id.tv_rank, getRankColor(helper.adapterPosition + 1))
                .setText(R.id.tv_nick,nick)
                .setText(R.id.tv_number,StringUtils.transformToK(totalNum))
                .setGone(R.id.iv_headwear,helper.adapterPosition in 0..2)
                .setImageResource(R.id.iv_headwear,getRankIconResId(helper.adapterPosition))
                .setImageResource(R.id.iv_gender,getGenderIcon(gender))
            // The live indicator is set up from the room-open flag, on every bind.
            helper.getView<DynamicView>(R.id.dv_onLive).setupDynamicView(isRoomOpenFlag)
            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(avatar, isCircle = true)
            val medalIcon = helper.getView<AppCompatImageView>(R.id.iv_medal)
            // With no level picture, the medal is hidden and its image cleared, so a recycled row
            // cannot keep the previous row's medal. Otherwise the video-room level picture is
            // preferred over the charm picture.
            if (
                StringUtils.isEmpty(
                    videoRoomExperLevelPic
                ) && StringUtils.isEmpty(
                    charmLevelPic
                )
            ) {
                medalIcon.visibility = View.GONE
                medalIcon.clearImage()
            } else {
                medalIcon.visibility = View.VISIBLE
                if (!StringUtils.isEmpty(videoRoomExperLevelPic)) {
                    medalIcon.loadImage(
                        videoRoomExperLevelPic
                    )
                } else {
                    medalIcon.loadImage(
                        charmLevelPic
                    )
                }
            }
        }



    }
}
