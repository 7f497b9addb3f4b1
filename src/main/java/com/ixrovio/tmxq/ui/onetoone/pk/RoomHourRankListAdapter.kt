/*
 * Binds ranked RankItemInfo rows whose look depends on their list position. Each row shows a rank
 * number, nickname, formatted distance value, gender icon, live indicator, avatar, one medal and
 * headwear; the top three rows also get a rank headwear image, and the first row hides its number
 * value.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.widget.DynamicView
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.loadByListValue
import app.room.info.RankItemInfo

class RoomHourRankListAdapter : BaseQuickAdapter<RankItemInfo, BaseViewHolder>(R.layout.layout_room_hour_list_item) {

    /**
     * Takes the 0-based adapter position; outside 0..2 it returns 0, but those rows hide the view
     * anyway.
     */
    private fun getRankHeadwearRes(position: Int) = when (position) {
        0 -> R.mipmap.ic_room_hour_rank_first
        1 -> R.mipmap.ic_room_hour_rank_second
        2 -> R.mipmap.ic_room_hour_rank_third
        else -> 0
    }

    /**
     * Unlike the headwear helper, this takes the 1-based rank: ranks 1 to 3 get their own colour,
     * all others the fallback.
     */
    private fun getRankColor(position: Int) = when (position) {
        1 -> Color.parseColor("#FCD43A")
        2 -> Color.parseColor("#9ECBFD")
        3 -> Color.parseColor("#EB9F20")
        else -> Color.parseColor("#656C7D")
    }

    override fun convert(helper: BaseViewHolder, item: RankItemInfo?) {
        item?.let {
            // adapterPosition is 0-based, so position 4 shows rank "5" and gets the fallback
            // colour.
            helper.setText(R.id.tv_rank, "${helper.adapterPosition + 1}")
            helper.setTextColor(R.id.tv_rank, getRankColor(helper.adapterPosition + 1))
            helper.setText(R.id.tv_nick, item.nick)
            helper.setGone(R.id.tv_number, helper.adapterPosition != 0)
            helper.setText(R.id.tv_number, StringUtils.transformToK(item.distance))
            helper.setGone(R.id.iv_rank_headwear, helper.adapterPosition in 0..2)
            helper.setImageResource(R.id.iv_rank_headwear, getRankHeadwearRes(helper.adapterPosition))
            // Genders other than 1 and 2 get resource 0.
            helper.setImageResource(R.id.iv_gender, when(item.gender) {
                1 -> R.mipmap.ic_ranking_male
                2 -> R.mipmap.ic_ranking_female
                else -> 0
            })
            helper.getView<DynamicView>(R.id.dv_onLive).setupDynamicView(item.isRoomOpenFlag)

            //用户头像
            ImageLoader.loadImageSafely(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar), R.drawable.ic_default_avatar)

            //勋章
            val ivMedal = helper.getView<AppCompatImageView>(R.id.iv_medal)
            // The medal is hidden only when both level pictures are empty; when both exist, the
            // video-room level picture wins, loaded at 36 by 16 dp.
            if (StringUtils.isEmpty(item.videoRoomExperLevelPic) &&
                    StringUtils.isEmpty(item.charmLevelPic)) {
                ivMedal.visibility = View.GONE
            } else {
                ivMedal.visibility = View.VISIBLE
                if (!StringUtils.isEmpty(item.videoRoomExperLevelPic)) {
                    ImageLoader.loadResizedThumb(mContext, item.videoRoomExperLevelPic, ivMedal, 36.dp2px(), 16.dp2px())
                } else {
                    ImageLoader.loadResizedThumb(mContext, item.charmLevelPic, ivMedal, 36.dp2px(), 16.dp2px())
                }
            }

            val ivHeadwear = helper.getView<AppCompatImageView>(R.id.iv_headwear)
            // Top-three rows pass false as the second argument, all other rows true.
            if (helper.adapterPosition in 0..2) {
                ivHeadwear.loadByListValue(item.headwearUrl, false)
            } else {
                ivHeadwear.loadByListValue(item.headwearUrl, true)
            }

        }
    }

}
