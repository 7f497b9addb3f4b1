/*
 * Binds rows of the hourly room ranking: nickname, avatar, place badge, the amount needed to reach
 * the next place, a medal strip and an optional exclusive title. Places 1 to 3 get their own
 * badge, headwear and background drawables. Other places show a numeric rank on a flat background
 * color. The medal URLs are assembled on the first bind and stored back into the item's icons
 * field, so later binds of the same item reuse them.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.NumberFormatUtils
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.bean.RankListEnitity
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.widget.MedalLayout
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.widget.MarqueeTextView

class RoomHourRankAdapter : BaseQuickAdapter<RankListEnitity, BaseViewHolder>(
        R.layout.item_room_hour_rank
) {

    override fun convert(helper: BaseViewHolder, item: RankListEnitity?) {
        item?.let {
            helper.getView<TextView>(R.id.tv_nickname).text = it.nick
            ImageLoader.loadThumbnail(
                    mContext,
                    it.avatar,
                    helper.getView<ImageView>(R.id.iv_avatar),
                    25.dp2px()
            )
            // Every branch sets the visibility of each view it touches, because a recycled row may
            // still hold the state of a different place.
            if (it.rank <= 3) {
                helper.getView<ImageView>(R.id.iv_rank).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_rank).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_headwear).visibility = View.VISIBLE
                // ivHeadwear refers to the iv_bg view, and each top-place branch replaces its
                // background drawable.
                val ivHeadwear = helper.getView<ImageView>(R.id.iv_bg)
                when (it.rank) {
                    1 -> {
                        helper.getView<ImageView>(R.id.iv_rank)
                                .setImageResource(R.mipmap.icon_rank_first)
                        // First place has nobody above it, so the value and next-rank labels are
                        // hidden. Places 2 and 3 show them.
                        helper.getView<TextView>(R.id.tv_value).visibility = View.INVISIBLE
                        helper.getView<TextView>(R.id.tv_next_rank).visibility =
                                View.INVISIBLE
                        helper.getView<ImageView>(R.id.iv_headwear)
                                .setImageResource(R.drawable.icon_hour_rank_headwear_first)
                        ivHeadwear.setBackgroundResource(R.drawable.bg_room_hour_rank_top1)
                    }
                    2 -> {
                        helper.getView<ImageView>(R.id.iv_rank)
                                .setImageResource(R.mipmap.icon_rank_second)
                        helper.getView<TextView>(R.id.tv_value).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_next_rank).visibility = View.VISIBLE
                        helper.getView<ImageView>(R.id.iv_headwear)
                                .setImageResource(R.drawable.icon_hour_rank_headwear_second)
                        ivHeadwear.setBackgroundResource(R.drawable.bg_room_hour_rank_top2)
                    }
                    else -> {
                        // Any rank of 3 or lower that is not 1 or 2 lands here, including 0 or a
                        // negative value, and gets the third-place drawables.
                        helper.getView<ImageView>(R.id.iv_rank)
                                .setImageResource(R.mipmap.icon_rank_third)
                        helper.getView<TextView>(R.id.tv_value).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_next_rank).visibility = View.VISIBLE
                        helper.getView<ImageView>(R.id.iv_headwear)
                                .setImageResource(R.drawable.icon_hour_rank_headwear_third)
                        ivHeadwear.setBackgroundResource(R.drawable.bg_room_hour_rank_top3)
                    }
                }
            } else {
                // GONE removes the headwear from the layout entirely. setBackgroundColor replaces
                // any top-place drawable that a recycled row left on iv_bg.
                helper.getView<ImageView>(R.id.iv_headwear).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_bg)
                        .setBackgroundColor(Color.parseColor("#1F1F1F"))
                helper.getView<ImageView>(R.id.iv_rank).visibility = View.INVISIBLE
                helper.getView<TextView>(R.id.tv_rank).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_rank).text = it.rank.toString()
                helper.getView<TextView>(R.id.tv_value).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_next_rank).visibility = View.VISIBLE
            }
            // The value is set for every rank, including first place where the label is hidden,
            // and toNext is formatted by formatCountCompact.
            helper.getView<TextView>(R.id.tv_value)
                    .text = NumberFormatUtils.formatCountCompact(it.toNext)

            // An experience level of 0 or below gives an empty URL, which the list builder below
            // skips.
            val expLevelUrl = if (it.experLevel > 0)
                UrlConstants.getCFImgUrl(it.experLevel)
            else
                ""
            // Build the medal list once and cache it on the item
            if (CollectionUtils2.isEmpty(it.icons)) {
                // The list order is VIP medal, then experience-level image, then each worn title
                // picture. Empty strings are left out for the first two.
                val list = arrayListOf<String>()
                if (!TextUtils.isEmpty(it.vipMedal)) {
                    list.add(it.vipMedal)
                }
                if (!TextUtils.isEmpty(expLevelUrl)) {
                    list.add(expLevelUrl)
                }
                if (it.wearUserTitleList != null && it.wearUserTitleList.size > 0) {
                    for (wearUserTitle in it.wearUserTitleList) {
                        list.add(wearUserTitle.picture)
                    }
                }
                helper.getView<MedalLayout>(R.id.medal_icon).setMedalList(list)
                // If all three sources are empty, the stored list is empty too and is rebuilt on
                // the next bind. Once the list is non-empty, later changes to vipMedal, experLevel
                // or the worn titles are not picked up for this item.
                it.icons = list
            } else {
                helper.getView<MedalLayout>(R.id.medal_icon).setMedalList(it.icons)
            }
            val exclusiveTitle = it.exclusiveTitle
            // A null or empty title hides the marquee with GONE, so it takes no space.
            if (exclusiveTitle == null || exclusiveTitle.isEmpty()) {
                helper.getView<MarqueeTextView>(R.id.tv_exclusive).visibility = View.GONE
            } else {
                helper.getView<MarqueeTextView>(R.id.tv_exclusive)
                        .text = it.exclusiveTitle
                helper.getView<MarqueeTextView>(R.id.tv_exclusive).visibility = View.VISIBLE
            }
        }
    }
}
