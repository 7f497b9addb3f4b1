/*
 * Shows who completed a popular gift, with the nickname, avatar and gift image taken from
 * RoomAdditional. It closes on a tap of the blank area or of the gift button, and the gift button
 * first calls the listener's showGiftDialogPackage. dismiss clears the KvStore flag that
 * PopularGiftView sets to true after showing this dialog, which lets a later result dialog open.
 * Blank-area taps in the first 500 ms after initViews are ignored.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.populargift;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

public class PopularGiftResultDialog extends BaseDialog implements View.OnClickListener {

    private RoomAdditional additional;
    private CircleImageView civHead;
    private TextView tvGiftButton;
    private TextView tvNick;
    private ImageView ivGift;

    /**
     * Time initViews ran, in milliseconds; onClick drops blank-area taps within 500 ms of it, e.g.
     * a tap 300 ms after opening does nothing.
     */
    private long openTime = 0;
    private PopularGiftResultClickListener resultClickListener;

    public PopularGiftResultDialog(Context context, RoomAdditional additional) {
        super(context);
        this.additional = additional;
    }

    public void setResultClickListener(PopularGiftResultClickListener resultClickListener) {
        this.resultClickListener = resultClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every close, including both click paths, so PopularGiftView's check for this key
        // no longer blocks the next result dialog.
        KvStore.putBoolean("ACTION_CLOSE_POPULAR_GIFT_RESULT_DIALOG", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_popular_gift_result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_blankToClose) {
            if(System.currentTimeMillis() - openTime < 500) {
                return;
            }
            dismiss();
        } else if (id == R.id.tv_detonateGift) {
            if (resultClickListener != null) {
                resultClickListener.showGiftDialogPackage();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setListeners() {
        // Only the gift button is wired here, and tvGiftButton must already have been assigned by
        // initViews; the blank area is wired in initViews.
        tvGiftButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        openTime = System.currentTimeMillis();
        tvNick = findViewById(R.id.tv_detonateNick);
        civHead = findViewById(R.id.civ_detonateHead);
        tvGiftButton = findViewById(R.id.tv_detonateGift);
        ivGift = findViewById(R.id.iv_detonateGift);
        findViewById(R.id.ll_blankToClose).setOnClickListener(this);
    }

    @Override
    public void bindData() {
        // Each value is applied only when non-empty, so the layout's defaults stay otherwise; a
        // null additional leaves all three views as laid out.
        if (additional != null) {
            if (StringUtils3.isNotEmpty(additional.getDetonatingNick())) {
                tvNick.setText(additional.getDetonatingNick());
            }
            if (StringUtils3.isNotEmpty(additional.getDetonatingAvatar())) {
                ImageLoadHelper.loadResizedThumb(getContext(), additional.getDetonatingAvatar(), civHead, 80, 80);
            }
            if (StringUtils3.isNotEmpty(additional.getDetonatingGiftUrl())) {
                // The gift image uses 134 dp converted to pixels for both sides, while the avatar
                // above passes 80 by 80 as given.
                ImageLoadHelper.loadResizedThumb(getContext(), additional.getDetonatingGiftUrl(), ivGift, DensityUtils.dip2px(getContext(), 134.0F), DensityUtils.dip2px(getContext(), 134.0F));
            }
        }
    }
}
