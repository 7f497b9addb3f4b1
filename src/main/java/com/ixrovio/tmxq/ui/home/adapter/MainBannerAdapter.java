/*
 * Feeds a recycling pager one image page per MainBanBean and loads each banner's home picture with
 * rounded corners. Taps on a page are first filtered against fast double clicks. They are then
 * passed, with that page's banner, to an optional OnBannerClickListener set through
 * setClickListener.
 */
package com.ixrovio.tmxq.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.signAward.model.MainBanBean;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import ui.adapter.RecyclingPagerAdapter;

public class MainBannerAdapter extends RecyclingPagerAdapter {
    private int bannerWidth = 0;
    private final List<MainBanBean> banners;
    private final Context context;
    private final LayoutInflater inflater;
    private MainBannerAdapter.OnBannerClickListener clickListener;

    public MainBannerAdapter(List<MainBanBean> banners, Context context) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
        // The banner width dimension is read in pixels, cut to an int and converted to dp.
        bannerWidth = DensityUtils.px2dp(context, (int) context.getResources().getDimension(R.dimen.room_banner_width));
    }

    @Override
    public View createView(ViewGroup container, final int position) {
        final MainBanBean banner = banners.get(position);
        // Inflated with attachToRoot false, so the returned view is the ImageView itself and is
        // not yet added to container.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item_main,
            container, false);
        ImageLoadHelper.loadRoundedCorners(context, banner.getHomePic(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap in quick succession on a view with the same id is dropped. Pages
                // inflated from one layout share that id, so all pages count together.
                if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onBannerClick(banner);
                }
            }
        });

        return imageView;
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return banners == null ? 0 : banners.size();
    }

    public interface OnBannerClickListener {
        void onBannerClick(MainBanBean banner);
    }
}
