/*
 * Provides banner pages: each page uses the banner_page_item1 layout, and its iv_banner_view image
 * loads the BannerInfo's banner picture along with the bg_default_holder drawable.
 */
package com.ixrovio.tmxq.ui.home.adapter;

import android.widget.ImageView;

import com.pelridor.xchat_core.home.BannerInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ext.ImgExtKt;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public final class HomeBannerAdapter extends BaseBannerAdapter<BannerInfo> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_page_item1;
    }

    @Override
    protected void bindData(BaseViewHolder<BannerInfo> holder, BannerInfo data, int position, int pageSize) {
        // A null holder or null data is passed to loadImage as null rather than throwing here.
        ImgExtKt.loadImage((ImageView) (holder == null ? null : holder.findViewById(R.id.iv_banner_view)),
                data == null ? null : data.getBannerPic(),
                R.drawable.bg_default_holder);
    }
}
