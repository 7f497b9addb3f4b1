/*
 * Shows the outcome of a finished auction in a dialog. The auction's own user (avatar, gender,
 * nick) fills the first slot and the summary text. The first entry of the auction's user list
 * fills the second slot. The constructor stores the bean, and initViews later reads it to bind the
 * views; if the bean is missing or its uid is not positive, the dialog dismisses itself instead.
 * In both slots a gender of 1 picks the male icon and any other value picks the female one, and
 * nicknames go through NickUtils.truncateNickname with a limit of 4.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.NickUtils;

public class AuctionEndDialog extends BaseDialog {

    /**
     * Set once in the constructor and possibly null; initViews handles the null case by
     * dismissing.
     */
    private RoomAuctionBean auction;

    public AuctionEndDialog(Context context, RoomAuctionBean auction) {
        super(context);
        this.auction = auction;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auction_end;
    }

    @Override
    protected void initViews() {
        ImageView civJoinAuctionUserAvatar = findViewById(R.id.civ_join_auction_user_avatar);
        ImageView ivJoinAuctionUserGender = findViewById(R.id.iv_join_auction_user_gender);
        ImageView civAuctionUserAvatar = findViewById(R.id.civ_auction_user_avatar);
        ImageView ivAuctionUserGender = findViewById(R.id.iv_auction_user_gender);
        TextView tvAuctionUserNick = findViewById(R.id.tv_auction_user_nick);
        TextView tvAuctionUserNick2 = findViewById(R.id.tv_auction_user_nick2);
        TextView tvAuctionInfo = findViewById(R.id.tv_auction_info);
        // Views are bound only for a present auction with a positive uid; otherwise nothing is
        // bound.
        if (auction != null && auction.getUid() > 0) {
            ImageLoadHelper.loadImage(getContext(), auction.getAvatar(), civJoinAuctionUserAvatar, R.drawable.ic_default_avatar);
            ivJoinAuctionUserGender.setImageResource(auction.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
            tvAuctionUserNick.setText(NickUtils.truncateNickname(getContext(), auction.getNick(), 4));
            // The project name and the day count, turned into a string, fill the resource string's
            // format arguments. The result is parsed as HTML so markup in the string is rendered.
            tvAuctionInfo.setText(Html.fromHtml(getContext().getString(R.string.auction_end_dialog_txt, auction.getProject(), String.valueOf(auction.getDay()))));
            // The second slot keeps its layout defaults when the list is null or empty, and only
            // index 0 is shown, so any later entries are ignored.
            if (!CollectionUtils2.isEmpty(auction.getList())) {
                AuctionUserBean user = auction.getList().get(0);
                ImageLoadHelper.loadImage(getContext(), user.getAvatar(), civAuctionUserAvatar, R.drawable.ic_default_avatar);
                ivAuctionUserGender.setImageResource(user.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                tvAuctionUserNick2.setText(NickUtils.truncateNickname(getContext(), user.getNick(), 4));
            }
        } else {
            // With no valid auction to show, the dialog closes itself rather than staying open
            // with empty slots.
            dismiss();
        }
    }

    @Override
    public void releaseViews() {

    }

    @Override
    public void initData() {

    }

}
