/*
 * Binds each ParticipateAuctionBean into a row of the auction invite list, showing nickname,
 * gender icon, priority card count, avatar and charm and experience level images.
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

public class AuctionInviteListAdapter extends BaseQuickAdapter<ParticipateAuctionBean, BaseViewHolder> {
    public AuctionInviteListAdapter() {
        super(R.layout.item_rv_auction_invite_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipateAuctionBean item) {

        // A gender of 1 shows the male icon; any other value, including 0, shows the female icon.
        helper.setText(R.id.tv_auction_sort_nick, item.getNick())
                .setImageResource(R.id.iv_auction_sort_gender, item.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);

        TextView tvPriority = helper.getView(R.id.tv_auction_sort_priority);
        ImageView ivPriority = helper.getView(R.id.iv_auction_sort_priority);
        int cardNum = item.getCardNum();
        // A count of 3 shows both priority views with the text "x3". Zero or a negative count
        // hides both and clears the text, so a recycled row does not keep an earlier count.
        if (cardNum > 0) {
            tvPriority.setVisibility(View.VISIBLE);
            ivPriority.setVisibility(View.VISIBLE);
            tvPriority.setText("x" + cardNum);
        } else {
            tvPriority.setVisibility(View.GONE);
            ivPriority.setVisibility(View.GONE);
            tvPriority.setText("");
        }

        // The default avatar is used as the placeholder while loading or when there is no avatar.
        ImageLoadHelper.imageLoadSafelyPlaceholder(mContext, item.getAvatar(), helper.getView(R.id.iv_auction_sort_avatar), R.drawable.ic_default_avatar);

        LevelView levelView = helper.getView(R.id.lv_auction_sort_level);
        levelView.setCharmLevel(item.getCharmLevelPic());
        levelView.setExperLevel(item.getExperLevelPic());

    }
}
