/*
 * Sizes each picture cell of a voice-circle post from the post's total picture count and layout
 * type. The sizing helpers assume the image view's parent is a LinearLayout, since they cast its
 * layout params. Grid cell heights are derived from the screen width minus fixed margins.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.dynamic.PicturesInfo;
import com.ixrovio.tmxq.R;

public class VoiceGroupPictureAdapter extends BaseQuickAdapter<PicturesInfo,BaseViewHolder> {

    /**
     * 设置单张图片大小
     */
    private void setSingleImageSize(ImageView ivImg) {
        ivImg.setAdjustViewBounds(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(mContext, 200);
        ivImg.setLayoutParams(layoutParams);
    }

    /**
     * 设置单张宽屏图片大小
     */
    private void setSingleWideImageSize(ImageView ivImg) {
        ivImg.setAdjustViewBounds(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(mContext, 156);
        layoutParams.height = DensityUtils.dpToPx(mContext, 200);
        ivImg.setLayoutParams(layoutParams);
    }

    /**
     * 设置三宫格图片大小
     */
    private void setThreeGridSize(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Example at 3x density on a 1080 px screen with dp_10 = 30 px and dp_15 = 45 px: (1080 -
        // 60 - 90) / 3 = 310 px.
        layoutParams.height = (DensityUtils.getScreenWidth(mContext)
                - mContext.getResources().getDimensionPixelSize(R.dimen.dp_10) * 2
                - mContext.getResources().getDimensionPixelSize(R.dimen.dp_15) * 2) / 3;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置双宫格图片大小
     */
    private void setTwoGridSize(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Same example screen with one dp_10 gap: (1080 - 30 - 90) / 2 = 480 px.
        layoutParams.height = (DensityUtils.getScreenWidth(mContext)
                - mContext.getResources().getDimensionPixelSize(R.dimen.dp_10)
                - mContext.getResources().getDimensionPixelSize(R.dimen.dp_15) * 2) / 2;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PicturesInfo bean) {
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img);
        // One picture: layoutType "1", empty or null gives the 156x200dp wide size, and any other
        // value gives only a 200dp height. Two pictures use the half-width height and three or
        // more the third-width height. A count of 0 or below leaves the view as inflated.
        if (bean.getPicCount() == 1) {
            if (!TextUtils.isEmpty(bean.getLayoutType())) {
                if (bean.getLayoutType().equals("1")) {
                    setSingleWideImageSize(ivImg);  // 单张宽屏图片
                } else {
                    setSingleImageSize(ivImg);  // 单张普通图片
                }
            } else {
                setSingleWideImageSize(ivImg);
            }
        } else if (bean.getPicCount() == 2) {
            setTwoGridSize(ivImg);
        } else if (bean.getPicCount() >= 3) {
            setThreeGridSize(ivImg);
        }
    }

    protected VoiceGroupPictureAdapter() {
        super(0);
    }
}
