/*
 * Binds each ParticipateAuctionBean into a ranked row of the auction sort list. The row shows a
 * two-digit rank taken from its adapter position, along with nickname, gender icon, priority card
 * count, avatar and charm and experience level images.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.LevelView;

public class AuctionSortListAdapter extends BaseQuickAdapter<ParticipateAuctionBean, BaseViewHolder> {
    public AuctionSortListAdapter() {
        super(R.layout.item_rv_auction_sort_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipateAuctionBean item) {
        // The rank is 1-based, so the first row gets 1. It follows list order, so the data has to
        // be supplied already sorted.
        int adapterPos = helper.getAdapterPosition() + 1;

        helper.setText(R.id.tv_auction_sort_nick, item.getNick());

        // Ranks below 10 get a leading zero: position 2 gives "03", and position 11 gives "12".
        // The view with the iv_ id receives text here.
        if (adapterPos > 9) {
            helper.setText(R.id.iv_auction_sort_num, adapterPos + "");
        } else {
            helper.setText(R.id.iv_auction_sort_num, "0" + adapterPos);
        }

        // A gender of 1 shows the male icon; any other value shows the female icon.
        helper.setImageResource(R.id.iv_auction_sort_gender, item.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);

        TextView tvPriority = helper.getView(R.id.tv_auction_sort_priority);
        ImageView ivPriority = helper.getView(R.id.iv_auction_sort_priority);
        int cardNum = item.getCardNum();
        // A count of 2 shows "x2" with its icon. Zero or less hides both views and clears the
        // text, so a recycled row does not keep an old count.
        if (cardNum > 0) {
            tvPriority.setVisibility(View.VISIBLE);
            ivPriority.setVisibility(View.VISIBLE);
            tvPriority.setText("x" + cardNum);
        } else {
            tvPriority.setVisibility(View.GONE);
            ivPriority.setVisibility(View.GONE);
            tvPriority.setText("");
        }

        // Falls back to the default avatar drawable as the placeholder.
        ImageLoadHelper.imageLoadSafelyPlaceholder(mContext, item.getAvatar(), helper.getView(R.id.iv_auction_sort_avatar), R.drawable.ic_default_avatar);

        LevelView levelView = helper.getView(R.id.lv_auction_sort_level);
        levelView.setCharmLevel(item.getCharmLevelPic());
        levelView.setExperLevel(item.getExperLevelPic());

    }
}
