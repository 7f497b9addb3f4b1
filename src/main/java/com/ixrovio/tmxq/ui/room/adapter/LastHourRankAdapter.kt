/*
 * Binds last-hour ranking rows, each showing a nickname, a 25dp avatar thumbnail and a place. The
 * top places show a medal image and the others plain text.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.bean.RankListEnitity
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px

class LastHourRankAdapter : BaseQuickAdapter<RankListEnitity, BaseViewHolder>(
        R.layout.item_room_last_hour_rank
) {
    override fun convert(helper: BaseViewHolder, item: RankListEnitity?) {
        item?.let {
            helper.getView<TextView>(R.id.tv_nick).text = it.nick
            ImageLoader.loadThumbnail(mContext, it.avatar, helper.getView<ImageView>(R.id.iv_avatar), 25.dp2px())
            // Each branch sets the visibility of both rank views because rows are recycled.
            // INVISIBLE keeps the hidden view's space, so the layout doesn't shift between rows.
            if (it.rank <= 3) {
                helper.getView<ImageView>(R.id.iv_rank).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_rank).visibility = View.INVISIBLE
                // Any rank of 3 or lower that is not 1 or 2, including 0 or a negative value, gets
                // the third-place image.
                when (item.rank) {
                    1 -> {
                        helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.mipmap.ic_hour_rank_top1)
                    }
                    2 -> {
                        helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.mipmap.ic_hour_rank_top2)
                    }
                    else -> {
                        helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.mipmap.ic_hour_rank_top3)
                    }
                }
            } else {
                helper.getView<ImageView>(R.id.iv_rank).visibility = View.INVISIBLE
                helper.getView<TextView>(R.id.tv_rank).visibility = View.VISIBLE
                // Ranks above 3 are printed as digits, so rank 12 shows "12".
                helper.getView<TextView>(R.id.tv_rank).text = it.rank.toString()
            }
        }
    }
}
