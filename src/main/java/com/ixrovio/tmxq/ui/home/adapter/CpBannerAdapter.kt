/*
 * Feeds a banner carousel whose pages each show two avatars side by side. onCreateHolder inflates
 * one page layout and looks up both image views, and onBindView fills them from the page's data
 * item. Items of any other type bind nothing, so a reused page keeps whatever images it showed
 * before.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.utils.ImageLoader

class CpBannerAdapter<T>(mData: List<T>) : BannerAdapter<T, CpBannerAdapter.CpBannerHolder>(mData) {

    class CpBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val leftAvatar: ImageView? = view.findViewById(R.id.cp_avatar_left)
        val rightAvatar: ImageView? = view.findViewById(R.id.cp_avatar_right)
    }

    /**
     * Each avatar loads at 50 by 50 with the default avatar as placeholder; a null holder or
     * missing view is passed to the loader as null.
     */
    override fun onBindView(holder: CpBannerHolder?, data: T, position: Int, size: Int) {
        if (data is VideoInfoWrap.LoveWeekAvatar) {
            ImageLoader.loadSizedImage(holder?.leftAvatar?.context, data.leftAvatar, holder?.leftAvatar, R.drawable.ic_default_avatar, 50, 50)
            ImageLoader.loadSizedImage(holder?.rightAvatar?.context, data.rightAvatar, holder?.rightAvatar, R.drawable.ic_default_avatar, 50, 50)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CpBannerHolder {
        return CpBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cp_banner_home, parent, false))
    }

}
