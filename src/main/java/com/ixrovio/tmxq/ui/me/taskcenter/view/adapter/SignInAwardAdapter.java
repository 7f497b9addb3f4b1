/*
 * Binds each sign-in award to a row, choosing which status views appear from the mission status
 * and from the sequence number passed to the constructor. Each row also shows a "+N" pea label for
 * freebies type 0 and loads the mission icon, sized by freebies type, through ImageLoadHelper.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.config2.ContextUtils;

public class SignInAwardAdapter extends BaseQuickAdapter<SignInAwardInfo, BaseViewHolder> {
    /**
     * These view fields hold only the views of the row bound most recently, because convert
     * reassigns all six before it uses them.
     */
    private BLView noGetView;
    private BLView getButton;
    private BLView gotView;

    private TextView recvText;

    private ImageView recvIcon;
    private ImageView gotIcon;

    /**
     * The dp-to-pixel value of 28 is used only as the resize width and height added to the icon
     * URL, not as the size of the view.
     */
    private int iconSize = 0;
    /**
     * Sequence number up to which rows not yet in status 3 show the get button, set once in the
     * constructor.
     */
    private int currentSeq = 0;

    public SignInAwardAdapter(int currentSeq, List<SignInAwardInfo> data) {
        super(R.layout.item_sign_in_award, data);
        iconSize = DensityUtils.dpToPx(mContext, 28);
        this.currentSeq = currentSeq;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInAwardInfo item) {
        noGetView = helper.getView(R.id.blvNoGet);
        getButton = helper.getView(R.id.blvGet);
        recvIcon = helper.getView(R.id.ivRecv);
        recvText = helper.getView(R.id.tvRecv);
        gotView = helper.getView(R.id.blvGot);
        gotIcon = helper.getView(R.id.ivGot);

        // Status 3 shows the got markers with grey text. Otherwise, with currentSeq 3, a row with
        // seq 2 shows the get button with white text, and a row with seq 5 shows the not-yet view
        // with grey text.
        if (item.getMissionStatus() == 3) {
            gotIcon.setVisibility(View.VISIBLE);
            gotView.setVisibility(View.VISIBLE);
            getButton.setVisibility(View.VISIBLE);
            noGetView.setVisibility(View.GONE);
            recvText.setTextColor(Color.parseColor("#D1D1D1"));
        } else {
            if (item.getSeq() <= currentSeq) {
                gotIcon.setVisibility(View.GONE);
                gotView.setVisibility(View.GONE);
                getButton.setVisibility(View.VISIBLE);
                noGetView.setVisibility(View.GONE);
                recvText.setTextColor(Color.WHITE);
            } else {
                gotIcon.setVisibility(View.GONE);
                gotView.setVisibility(View.GONE);
                getButton.setVisibility(View.GONE);
                noGetView.setVisibility(View.VISIBLE);
                recvText.setTextColor(Color.parseColor("#D1D1D1"));
            }
        }

        recvText.setText("+".concat(String.valueOf(item.getPeaNum())));
        // The "+N" text is set for every row but is visible only when the freebies type is 0.
        recvText.setVisibility(item.getFreebiesType() == 0 ? View.VISIBLE : View.GONE);
        // The layout changes and the image load are skipped when ContextUtils reports the view's
        // context as unusable.
        if (ContextUtils.isContextUsable(recvIcon.getContext())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recvIcon.getLayoutParams();
            // icon size depends on the freebies type
            if (item.getFreebiesType() == 2) {
                // Type 2 gets a fixed 26dp square.
                layoutParams.height = layoutParams.width = DensityUtils.dpToPx(recvIcon.getContext(), 26);
                recvIcon.setLayoutParams(layoutParams);
                recvIcon.setAdjustViewBounds(false);
            } else if (item.getFreebiesType() == 1) {
                // Type 1 is fixed at 35dp wide with a wrapping height, and adjustViewBounds lets
                // the height follow the image's aspect ratio.
                layoutParams.width = DensityUtils.dpToPx(recvIcon.getContext(), 35);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                recvIcon.setLayoutParams(layoutParams);
                recvIcon.setAdjustViewBounds(true);
            } else {
                // Any other type, including 0, gets a fixed 17dp square.
                layoutParams.height = layoutParams.width = DensityUtils.dpToPx(recvIcon.getContext(), 17);
                recvIcon.setLayoutParams(layoutParams);
                recvIcon.setAdjustViewBounds(false);
            }
            // The URL always asks for an iconSize-by-iconSize image, whatever size the branches
            // above gave the view.
            ImageLoadHelper.loadUrl(recvIcon.getContext(), ImageLoadHelper.appendResizeParams(iconSize, iconSize, item.getMissionIcon()), recvIcon);
        }
    }

}
