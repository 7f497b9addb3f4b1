/*
 * Binds each BannerInfo page of a zhpan banner to one image layout, loading its banner picture
 * with a default placeholder.
 */
package com.ixrovio.tmxq.ui.home.adapter

import android.widget.ImageView
import com.zhpan.bannerview.BaseViewHolder
import com.pelridor.xchat_core.home.BannerInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage
import com.zhpan.bannerview.BaseBannerAdapter

class BannerInfoAdapter : BaseBannerAdapter<BannerInfo>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_page_item1
    }

    override fun bindData(holder: BaseViewHolder<BannerInfo>?, info: BannerInfo?, position: Int, pageSize: Int) {
        // loadImage is called without a safe call, so when holder is null its extension receives a
        // null ImageView.
        holder?.findViewById<ImageView>(R.id.iv_banner_view).loadImage(info?.bannerPic,R.drawable.bg_default_holder)
    }
}
