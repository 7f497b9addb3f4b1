/*
 * Inflates one top-hourly-rank card per banner entry. A card is filled only when its entry is a
 * String, which is used as an avatar URL, and the card is labelled by its place.
 */
package com.ixrovio.tmxq.ui.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.pelridor.xchat_core.ext.dp2px

class TopRankBannerAdapter<T>(data: List<T>) : BannerAdapter<T, TopRankBannerAdapter.BannerViewHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top_hour_rank_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: T, position: Int, size: Int) {
        // Entries of any other type leave the card's views as they were inflated or recycled.
        if (data is String ) {
            ImageLoader.loadThumbnail(holder?.getAvatarView()?.context, data, holder?.getAvatarView(),
                25.dp2px())
            // The position is zero-based, so position 0 reads "Top 1".
            holder?.getRankView()?.text= "Top ${position+1}"
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder looks up its views once and reuses them on every bind.
         */
        private var avatarView: ImageView? = view.findViewById(R.id.iv_avatar)
        private var rankView: TextView? = view.findViewById(R.id.tv_rank)

        fun getAvatarView() = avatarView

        fun getRankView() = rankView

    }
}
