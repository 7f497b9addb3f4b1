/*
 * Shows a list of medal images, enlarging the one at the selected position, greying medals whose
 * uid is 0 or less, and hiding the connector line after the last item. Each successful image load
 * is counted, and when the count equals the data size the OnLoadFinishListener is told once. The
 * selected position and listener are set from outside; the setters do not refresh the list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.medal.MedalItemBean;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import screen.ScreenUtils2;

public class BadgeOnClickListAdapter extends BaseQuickAdapter<MedalItemBean, BaseViewHolder> {

    /**
     * Compared with each row's binding position; the row at this position is drawn at 50dp, all
     * others at 37dp.
     */
    private int selectedPosition ;
    /**
     * Set to zero only in the constructor, so loads from rebinding a row after scrolling add to
     * the same total.
     */
    private int loadedCount;
    private OnLoadFinishListener loadListener;
    public BadgeOnClickListAdapter(int selectedPosition) {
        super(R.layout.item_rv_badge_list);
        this.selectedPosition = selectedPosition;
        loadedCount = 0;
    }
    /**
     * Counts only while a listener is set. With 4 medals, the fourth successful load makes the
     * count 4 and fires onLoadFinished. Later loads make it 5 and more, which no longer equal the
     * size, so the callback does not fire again.
     */
    private void countImageLoaded() {
        if(loadListener!=null) {
            loadedCount++;
            LogUtil.d("badgeOnClickListAdapter 加载" + loadedCount+"张图片");
            if (loadedCount == mData.size()) {
                loadListener.onLoadFinished();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalItemBean item) {
        ImageView iv1 = helper.getView(R.id.iv_1);
        ImageView line1 = helper.getView(R.id.line_1);
        // Uses the layout position, so the line disappears for the last item only.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            line1.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv1.getLayoutParams();
        if (selectedPosition == helper.getBindingAdapterPosition()) {
            layoutParams.width = ScreenUtils2.dp2px(iv1.getContext(), 50);
            layoutParams.height = ScreenUtils2.dp2px(iv1.getContext(), 50);
        } else {
            layoutParams.width = ScreenUtils2.dp2px(iv1.getContext(), 37);
            layoutParams.height = ScreenUtils2.dp2px(iv1.getContext(), 37);
        }
        iv1.setLayoutParams(layoutParams);
        // A uid of 0 or less marks a medal to be shown greyed out; a positive uid shows it in
        // colour.
        if (item.getUid() <= 0) {
            ImageLoadHelper.loadWithListener(iv1.getContext(), item.getPicture(), iv1, 0, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure normally; failed loads are not
                    // counted, so the finish callback cannot fire while any image fails.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Counting happens before returning false, which still lets Glide place the
                    // image into the view.
                    countImageLoaded();
                    return false;
                }


            });
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 strips the colour, so whatever drawable ends up in the view shows in
            // grey.
            matrix.setSaturation(0);//饱和度 0为灰色，1为原色
            iv1.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            ImageLoadHelper.loadWithListener(iv1.getContext(), item.getPicture(), iv1, 0, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    countImageLoaded();
                    return false;
                }


            });
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 1 keeps the original colours and replaces the grey filter a recycled view
            // may still carry.
            matrix.setSaturation(1);
            iv1.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }
    /**
     * Rows pick up the new selection only when they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public void setLoadListener(OnLoadFinishListener loadListener) {
        this.loadListener = loadListener;
    }
    public interface OnLoadFinishListener {
        /**
         * 奖章列表加载完成的回调
         */
        void onLoadFinished();
    }
}
