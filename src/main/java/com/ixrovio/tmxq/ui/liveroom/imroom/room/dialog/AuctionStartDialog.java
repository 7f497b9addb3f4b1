/*
 * Shows one auction entry's avatar, gender icon, nickname and an HTML-formatted line built from
 * its project and day count. With isStartMode set, the entry passed to the constructor is used,
 * and the layout swaps its start label and back image for two fail labels. Otherwise the entry is
 * read from the room data held by RoomDataManager. In either mode the dialog dismisses itself when
 * there is no entry or its uid is not positive. fillData writes into the views that initViews
 * looks up, so it relies on initViews having run first.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class AuctionStartDialog extends BaseDialog {

    private RoomAuctionBean auction;
    private ImageView avatarView;
    private ImageView genderView;
    private TextView nickView, infoView;
    /**
     * Defaults to false, so a dialog built with the one-argument constructor shows the room's
     * current entry with the start layout left unchanged.
     */
    private boolean isStartMode = false;

    public AuctionStartDialog(Context context) {
        super(context);
    }

    /**
     * auction may be null; in start mode fillData then dismisses instead of filling views.
     */
    public AuctionStartDialog(Context context, RoomAuctionBean auction, boolean isStartMode) {
        super(context);
        this.auction = auction;
        this.isStartMode = isStartMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auction_start;
    }

    @Override
    public void bindListeners() {

    }

    @Override
    protected void initViews() {
        avatarView = (ImageView) findViewById(R.id.iv_auction_user_avatar);
        genderView = (ImageView) findViewById(R.id.iv_auction_user_gender);
        nickView = (TextView) findViewById(R.id.tv_auction_user_nick);
        infoView = (TextView) findViewById(R.id.tv_auction_info);
        // The start views are set to GONE so they take no space, and the two fail labels are made
        // visible in their place.
        if (isStartMode){
            findViewById(R.id.tv_auction_start).setVisibility(View.GONE);
            findViewById(R.id.iv_auction_start_back).setVisibility(View.GONE);
            findViewById(R.id.tv_auction_fail).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_auction_fail2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fillData() {
        if (isStartMode) {
            // A null entry or a uid of zero or below counts as no auction.
            if (auction != null && auction.getUid() > 0) {
                ImageLoadHelper.loadImageSafely(getContext(), auction.getAvatar(), avatarView, R.drawable.ic_default_avatar);
                // Gender 1 selects the man icon; every other value, including 0, selects the
                // female icon.
                genderView.setImageResource(auction.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                nickView.setText(auction.getNick());
                // The project fills the first placeholder and the day count, turned into text,
                // fills the second: a day of 3 becomes "3". fromHtml then renders any markup in
                // the resource string.
                infoView.setText(Html.fromHtml(getContext().getString(R.string.auction_start_dialog_txt, auction.getProject(), String.valueOf(auction.getDay()))));
            } else {
                dismiss();
            }
        } else {
            // The room's auction is read again on the next line for display; a missing entry or a
            // non-positive uid dismisses the dialog instead.
            if (RoomDataManager.get().getAuction() != null && RoomDataManager.get().getAuction().getUid() > 0) {
                RoomAuctionBean auction = RoomDataManager.get().getAuction();
                ImageLoadHelper.loadImageSafely(getContext(), auction.getAvatar(), avatarView, R.drawable.ic_default_avatar);
                genderView.setImageResource(auction.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                nickView.setText(auction.getNick());
                infoView.setText(Html.fromHtml(getContext().getString(R.string.auction_start_dialog_txt, auction.getProject(), String.valueOf(auction.getDay()))));
            } else {
                dismiss();
            }
        }
    }
}
