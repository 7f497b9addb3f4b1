/*
 * Binds each sign-in award entry into a row and picks one of three looks from its mission status
 * and its position against the current sequence passed to the constructor. Status 3 shows the
 * claimed overlay with grey text. Any other status shows the claimable background with white text
 * when seq is at or before currentSeq, and the not-yet background with grey text when it is later.
 * The icon is requested resized to the icon size. Freebie type 1 hides the text label and gives
 * the image a fixed width with wrap-content height instead of a square.
 */
package com.ixrovio.tmxq.ui.signAward.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.List;

import app.config2.ContextUtils;

public class SignAwardRecvAdapter extends BaseQuickAdapter<SignInAwardInfo, BaseViewHolder> {

    /**
     * Edge of the square icon in pixels (23 dp), used both for the resize request and for the
     * bounds of non-type-1 images.
     */
    private int iconSize = 0;
    /**
     * Fixed image width in pixels (48 dp) for type-1 freebies, whose height then follows the
     * image.
     */
    private int recvWidth = 0;

    public SignAwardRecvAdapter(int currentSeq, @Nullable List<SignInAwardInfo> data) {
        super(R.layout.item_sign_award_recv, data);
        iconSize = DensityUtils.dpToPx(mContext, 23);
        recvWidth = DensityUtils.dpToPx(mContext, 48);

        this.currentSeq = currentSeq;
    }

    /**
     * Row views are stored in fields but reassigned at the start of every convert call, so they
     * only ever point at the row being bound.
     */
    private BLView blvNoGet;
    private BLView blvGet;
    private ImageView ivRecv;
    private TextView tvRecv;
    private BLView blvGot;
    private ImageView ivGot;

    /**
     * Entries not yet claimed count as claimable when seq <= currentSeq; with currentSeq 3, an
     * unclaimed seq 2 is claimable and seq 5 is not yet.
     */
    private int currentSeq = 0;

    @Override
    protected void convert(BaseViewHolder helper, SignInAwardInfo item) {
        blvNoGet = helper.getView(R.id.blvNoGet);
        blvGet = helper.getView(R.id.blvGet);
        ivRecv = helper.getView(R.id.ivRecv);
        tvRecv = helper.getView(R.id.tvRecv);
        blvGot = helper.getView(R.id.blvGot);
        ivGot = helper.getView(R.id.ivGot);

        // Each branch sets all four state views explicitly, because a recycled row still carries
        // the visibility from its previous binding.
        if (item.getMissionStatus() == 3) {//已领取
            ivGot.setVisibility(View.VISIBLE);
            blvGot.setVisibility(View.VISIBLE);

            blvGet.setVisibility(View.VISIBLE);
            blvNoGet.setVisibility(View.GONE);

            tvRecv.setTextColor(Color.parseColor("#D1D1D1"));

        } else {//可领取
            if (item.getSeq() <= currentSeq) {
                ivGot.setVisibility(View.GONE);
                blvGot.setVisibility(View.GONE);

                blvGet.setVisibility(View.VISIBLE);
                blvNoGet.setVisibility(View.GONE);

                tvRecv.setTextColor(Color.WHITE);
            } else {//不可领取（未到领取日）
                ivGot.setVisibility(View.GONE);
                blvGot.setVisibility(View.GONE);

                blvGet.setVisibility(View.GONE);
                blvNoGet.setVisibility(View.VISIBLE);

                tvRecv.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }

        tvRecv.setText(item.getFreebiesName());
        // Type 1 entries show only the image, so the name label is hidden.
        tvRecv.setVisibility(item.getFreebiesType() == 1 ? View.GONE : View.VISIBLE);

        // The image load is skipped when the view's context is no longer usable.
        if (ContextUtils.isContextUsable(ivRecv.getContext())) {
            ImageLoader.loadUrl(ivRecv.getContext(), ImageLoader.appendResizeParams(iconSize, iconSize, item.getMissionIcon()), ivRecv);
        }

        // The cast relies on ivRecv sitting directly inside a LinearLayout.
        LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) ivRecv.getLayoutParams();
        // Both branches reset the width, height and adjustViewBounds, so a recycled row does not
        // keep the other mode's sizing; adjustViewBounds lets the type-1 image keep its aspect
        // ratio at the fixed width.
        if (item.getFreebiesType() == 1) {
            imgParam.width = recvWidth;
            imgParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ivRecv.setLayoutParams(imgParam);
            ivRecv.setAdjustViewBounds(true);
        } else {
            imgParam.height = imgParam.width = iconSize;
            ivRecv.setLayoutParams(imgParam);
            ivRecv.setAdjustViewBounds(false);
        }
    }
}
