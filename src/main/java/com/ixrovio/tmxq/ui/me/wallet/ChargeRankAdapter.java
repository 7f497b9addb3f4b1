/*
 * Binds charge-rank rows, one ChangeRankBean.ListBean per row, into the list_rank_item_charge
 * layout. convert runs for each row a view is bound to, so every view it touches is reset on each
 * call: the gift strip is emptied and rebuilt, and each medal is hidden or shown. Rank display
 * depends on the adapter position. The first three rows use trophy drawables and the rest show a
 * number. Tapping any gift icon opens the recharge web page from UrlConstants.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.ChangeRankBean;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class ChargeRankAdapter extends BaseQuickAdapter<ChangeRankBean.ListBean, BaseViewHolder> {

    public ChargeRankAdapter() {
        super(R.layout.list_rank_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ChangeRankBean.ListBean
            listBean) {
        ShimmerTextView nickTextView = baseViewHolder.getView(R.id.tv_nick);
        // The rank image and the rank text sit in the same spot, and exactly one of them is made
        // visible below.
        ImageView xhImageView = (ImageView) baseViewHolder.getView(R.id.iv_xh);
        TextView xhTextView = (TextView) baseViewHolder.getView(R.id.tv_xh);
        ImageView sv_medal1 = (ImageView) baseViewHolder.getView(R.id.sv_medal1);
        ImageView sv_medal2 = (ImageView) baseViewHolder.getView(R.id.sv_medal2);
        ImageView sv_medal3 = (ImageView) baseViewHolder.getView(R.id.sv_medal3);
        LinearLayout mGiftLine = (LinearLayout) baseViewHolder.getView(R.id.gift_line);
        // Recycled views still hold the icons of the row they showed before, so the strip is
        // cleared before new ones are added.
        mGiftLine.removeAllViews();
        // The row gets an empty click handler, so tapping the row itself does nothing.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        nickTextView.setText(listBean.getNick());
        // Shimmer is on only for VIP ids above 6, and turned off again for any other id on each
        // bind.
        nickTextView.setShimmerEnabled(listBean.getVipId() > 6);
        if (listBean.getGiftUrl() != null) {
            if (mGiftLine.getTag() == null) {
                mGiftLine.setTag("reverse");
            }
            // Each URL adds one 38dp by 38dp icon with a 10dp start margin, in list order. A null
            // list leaves the strip empty, and so does an empty one.
            for (String giftUrl : listBean.getGiftUrl()) {
                ImageView mImageView = new ImageView(mContext);
                LinearLayout.MarginLayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx
                        (mContext, 38), DensityUtils.dpToPx(mContext, 38));
                lp.setMarginStart(DensityUtils.dpToPx(mContext, 10));
                mImageView.setLayoutParams(lp);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadHelper.loadUrl(mContext, giftUrl, mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebViewActivity.start(mContext, UrlConstants.recharge2025());
                    }
                });
                mGiftLine.addView(mImageView);
            }
        }
        ImageView iv_country = (ImageView) baseViewHolder.getView(R.id.iv_country);

        xhTextView.setVisibility(View.INVISIBLE);
        xhImageView.setVisibility(View.VISIBLE);
        // The text is position plus one, so position 3 reads "4". It is set for every row but
        // stays hidden for the top three.
        xhTextView.setText(baseViewHolder.getLayoutPosition() + 1 + "");
        // Positions 0, 1 and 2 keep the image visible with the first, second and third rank
        // drawables. The default branch flips visibility so later rows show only the number.
        switch (baseViewHolder.getLayoutPosition()) {
            case 0:
                xhImageView.setImageResource(R.drawable.ch_rk1);
                break;
            case 1:
                xhImageView.setImageResource(R.drawable.ch_rk2);
                break;
            case 2:
                xhImageView.setImageResource(R.drawable.ch_rk3);
                break;
            default:
                xhTextView.setVisibility(View.VISIBLE);
                xhImageView.setVisibility(View.INVISIBLE);
                break;
        }

        // Each medal uses GONE rather than INVISIBLE when its URL is empty, so the remaining
        // medals close the gap.
        if (TextUtils.isEmpty(listBean.getUserCharmLvPic())) {
            sv_medal1.setVisibility(View.GONE);
        } else {
            sv_medal1.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, listBean.getUserCharmLvPic(), sv_medal1);
        }

        if (TextUtils.isEmpty(listBean.getUserChargeLvPic())) {
            sv_medal2.setVisibility(View.GONE);
        } else {
            sv_medal2.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, listBean.getUserChargeLvPic(), sv_medal2);
        }

        if (TextUtils.isEmpty(listBean.getVipMedal())) {
            sv_medal3.setVisibility(View.GONE);
        } else {
            sv_medal3.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(mContext, listBean.getVipMedal(), sv_medal3);
        }

        // The country icon is loaded without an emptiness check, unlike the medals, so
        // ImageLoadHelper receives the URL as it is.
        ImageLoadHelper.loadUrl(mContext, listBean.getCountryIcon(), iv_country);
    }

}
