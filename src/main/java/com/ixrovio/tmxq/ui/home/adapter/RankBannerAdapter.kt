/*
 * Feeds a three-page ranking banner in which each page shows a background and title chosen by its
 * position, plus up to three avatars with crowns taken from the page's data item. onCreateHolder
 * inflates the page and looks up its eight views once, and onBindView applies the section styling
 * first and the avatars after. Only RankAvatars data touches the avatar views, so other data
 * leaves them as a reused page last set them.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString

class RankBannerAdapter<T>(mData: List<T>) : BannerAdapter<T, RankBannerAdapter.RankBannerHolder>(mData) {

    /**
     * Index-aligned with sectionTitles: positions 0, 1 and 2 each take the entry at the same index
     * in both lists, and the lists hold only three entries.
     */
    private val sectionBackgrounds = arrayListOf(R.drawable.bg_charm_section, R.drawable.bg_room_section, R.drawable.bg_wealth_section)
    private val sectionTitles = arrayListOf(R.string.charm, R.string.room, R.string.wealth)

    class RankBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: ImageView = view.findViewById(R.id.iv_bg)
        val title: TextView = view.findViewById(R.id.tv_title)
        val rank1Avatar: ImageView = view.findViewById(R.id.iv_rank1)
        val rank2Avatar: ImageView = view.findViewById(R.id.iv_rank2)
        val rank3Avatar: ImageView = view.findViewById(R.id.iv_rank3)
        val rank1Crown: ImageView = view.findViewById(R.id.iv_rank1_crown)
        val rank2Crown: ImageView = view.findViewById(R.id.iv_rank2_crown)
        val rank3Crown: ImageView = view.findViewById(R.id.iv_rank3_crown)
    }

    override fun onBindView(holder: RankBannerHolder?, data: T, position: Int, size: Int) {
        // Background and title are set for every data type, before the avatar check.
        holder?.background?.setImageResource(sectionBackgrounds[position])
        holder?.title?.text = getString(sectionTitles[position])

        if (data is VideoInfoWrap.RankAvatars) {
            // An empty list becomes null here, which sends the bind to the branch that hides every
            // avatar.
            val avatars = data.rankAvatars!!.takeIf { it.isNotEmpty() }
            if (avatars != null) {
                holder?.rank1Avatar?.visible()
                holder?.rank1Crown?.visible()
                ImageLoader.loadSizedImage(
                    holder?.rank1Avatar?.context,
                    avatars[0].avatar,
                    holder?.rank1Avatar,
                    R.drawable.ic_default_avatar,
                    55,
                    55
                )

                // A missing second or third entry is hidden with invisible() rather than gone();
                // for example, two avatars show ranks 1 and 2 and leave the rank 3 avatar and
                // crown invisible.
                if (avatars.size > 1) {
                    holder?.rank2Avatar?.visible()
                    holder?.rank2Crown?.visible()
                    ImageLoader.loadSizedImage(
                            holder?.rank2Avatar?.context,
                            avatars[1].avatar,
                            holder?.rank2Avatar,
                            R.drawable.ic_default_avatar,
                            55,
                        55
                    )
                } else {
                    holder?.rank2Avatar?.invisible()
                    holder?.rank2Crown?.invisible()
                }

                if (avatars.size > 2) {
                    holder?.rank3Avatar?.visible()
                    holder?.rank3Crown?.visible()
                    ImageLoader.loadSizedImage(
                            holder?.rank3Avatar?.context,
                            avatars[2].avatar,
                            holder?.rank3Avatar,
                            R.drawable.ic_default_avatar,
                        55,
                        55
                    )
                } else {
                    holder?.rank3Avatar?.invisible()
                    holder?.rank3Crown?.invisible()
                }
            } else {
                // 没数据，隐藏头像
                holder?.rank1Avatar?.gone()
                // Unlike the partial case, an empty list uses gone() for all three avatars and
                // crowns.
                holder?.rank1Crown?.gone()
                holder?.rank2Avatar?.gone()
                holder?.rank2Crown?.gone()
                holder?.rank3Avatar?.gone()
                holder?.rank3Crown?.gone()
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RankBannerHolder {
        return RankBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_avatar_bg, parent, false))
    }

}
