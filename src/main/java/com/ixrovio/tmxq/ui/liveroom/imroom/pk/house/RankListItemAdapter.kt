/*
 * Binds one row of a ranked list. convert fills in the avatar, nickname and score from a
 * RankListItemInfo, then styles the row by its list position: the top three rows get a medal over
 * the avatar, and updateRankBadge sets a tier badge. Both position-based parts reset their views
 * in every branch, because row views are reused for other positions.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import androidx.recyclerview.widget.RecyclerView
import app.binding.RankListItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.room.bean.RankListItemInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.visible

class RankListItemAdapter(recyclerView: RecyclerView)
    : BaseQuickAdapter<RankListItemInfo, BaseViewHolder>(
    R.layout.rank_list_item, ArrayList()
) {

    /**
     * Holds the binding of the row being converted; updateRankBadge reads this field, so convert
     * must assign it before calling that method.
     */
    private lateinit var binding: RankListItemBinding

    override fun convert(helper: BaseViewHolder, item: RankListItemInfo) {
        binding = RankListItemBinding.bind(helper.itemView)
        // layoutPosition is zero-based. Positions 0..4 get the first badge style, 5..14 the second
        // and 15..49 the third. Later positions have the badge cleared.
        updateRankBadge(helper.layoutPosition)
        // Shown again on every bind, because a reused row may have been made invisible while it
        // was at position 3 or later.
        binding.ivAvatarWear.visible()
        when (helper.layoutPosition) {
            0 -> {
                binding.ivAvatarWear.setImageResource(R.mipmap.rank_first)
            }
            1 -> {
                binding.ivAvatarWear.setImageResource(R.mipmap.rank_second)
            }
            2 -> {
                binding.ivAvatarWear.setImageResource(R.mipmap.rank_third)
            }
            else -> {
                binding.ivAvatarWear.invisible()
            }
        }
        // A null avatar is passed on as an empty string.
        loadImage((item.avatar ?: ""), binding.ivAvatar)
        // The score comes from a format string filled with totalNum as text, so a total of 1200 is
        // passed in as "1200".
        binding.tvScore.text = binding.ivAvatarWear.context.getString(
            R.string.pk_rank_score,
            item.totalNum.toString()
        )
        binding.tvGhName.text = item.nick
    }

    private fun updateRankBadge(position: Int) {
        with(binding) {
            val context = binding.tvGhLevel.context
            when (position) {
                in 0..4 -> {
                    ivGhIcon.setImageResource(R.drawable.romance_icon)
                    tvGhLevel.text = context.getString(R.string.romance_gh)
                    tvGhLevel.setBackgroundResource(R.drawable.bg_rank_first)
                }

                in 5..14 -> {
                    ivGhIcon.setImageResource(R.drawable.epic_icon)
                    tvGhLevel.text = context.getString(R.string.epic_gh)
                    tvGhLevel.setBackgroundResource(R.drawable.bg_rank_second)
                }

                in 15..49 -> {
                    ivGhIcon.setImageResource(R.drawable.elite_icon)
                    tvGhLevel.text = context.getString(R.string.elite_gh)
                    tvGhLevel.setBackgroundResource(R.drawable.bg_rank_third)
                }

                else -> {
                    // Clears the icon, text and background, so a row last used at a ranked
                    // position shows no stale badge.
                    ivGhIcon.setImageDrawable(null)
                    tvGhLevel.text = ""
                    tvGhLevel.background = null
                }
            }
        }
    }
}
