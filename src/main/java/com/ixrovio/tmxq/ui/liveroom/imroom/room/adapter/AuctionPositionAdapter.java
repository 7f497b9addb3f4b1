/*
 * Shows up to three top-bidder slots of the current room auction, reading the bidder list from
 * RoomDataManager on every count and bind instead of keeping its own copy. With no auction or an
 * empty list it shows a single placeholder slot. Otherwise each slot shows the bidder's avatar,
 * rank badge, gender, shortened nick and gold amount. Taps on a slot go to the AuctionUserListener
 * from setListener, with null for the placeholder.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import com.ixrovio.tmxq.utils.NickUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.callback.AuctionUserListener;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.ArrayList;

public class AuctionPositionAdapter extends RecyclerView.Adapter<AuctionPositionAdapter.AuctionPositionViewHolder> {

    private Context context;
    private AuctionUserListener listener;

    public AuctionPositionAdapter(Context context) {
        this.context = context;
        new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionPositionViewHolder holder, int position) {
        AuctionUserBean auctionUserBean = null;
        // This is the same empty test as in getItemCount, so the single placeholder item is bound
        // here with the "top bidder" text and a click that reports null.
        if (RoomDataManager.get().getAuction() == null
                || CollectionUtils.isEmpty(RoomDataManager.get().getAuction().getList())) {
            holder.avatarView.setImageResource(R.drawable.ic_auction_position_mic);
            holder.logoView.setImageResource(R.drawable.ic_auction_position_0);
            holder.genderView.setVisibility(View.GONE);
            holder.goldNumView.setVisibility(View.INVISIBLE);
            holder.nickView.setText(R.string.top_of_bidder);
            holder.positionLayout.setOnClickListener(view -> onDefaultClick(view));
        } else {
            // With three or more bidders, the first place is shown in the middle and the second on the left
            if (RoomDataManager.get().getAuction().getList().size() >= 3) {
                // Adapter position 0 takes list index 1 and position 1 takes index 0, and position
                // is then overwritten with the list index so the badge below matches the rank.
                // Example: bidders [A, B, C] bind as B, A, C with badges 2, 1, 3.
                if (position == 0) {
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(1);
                    position = 1;
                } else if (position == 1) {
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(0);
                    position = 0;
                } else {
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(2);
                    position = 2;
                }
            } else {
                // With one or two bidders the slots follow list order, because getItemCount limits
                // positions to the list size.
                auctionUserBean = RoomDataManager.get().getAuction().getList().get(position);
            }
            // A null entry in the list gets the placeholder look, but its click below still goes
            // through onUserClick and reports null.
            if (auctionUserBean == null) {
                holder.avatarView.setImageResource(R.drawable.ic_auction_position_mic);
                holder.logoView.setImageResource(R.drawable.ic_auction_position_0);
                holder.genderView.setVisibility(View.GONE);
                holder.goldNumView.setVisibility(View.INVISIBLE);
                holder.nickView.setText(R.string.top_of_bidder);
            } else {
                GlideImageUtils.loadCircleImage(context,auctionUserBean.getAvatar(),holder.avatarView,R.drawable.ic_default_avatar);
                // Position here is the list index, so index 0 gets badge 1, index 1 gets badge 2
                // and any other index gets badge 3.
                if (position == 0) {
                    holder.logoView.setImageResource(R.drawable.ic_auction_position_1);
                } else if (position == 1) {
                    holder.logoView.setImageResource(R.drawable.ic_auction_position_2);
                } else {
                    holder.logoView.setImageResource(R.drawable.ic_auction_position_3);
                }
                holder.genderView.setVisibility(View.VISIBLE);
                // Gender 1 shows the male icon; any other value shows the female icon.
                holder.genderView.setImageResource(auctionUserBean.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                // NickUtils.truncateNickname is given a limit of 4 for the nickname.
                holder.nickView.setText(NickUtils.truncateNickname(context, auctionUserBean.getNick(), 4));
                holder.goldNumView.setVisibility(View.VISIBLE);
                // The gold count is concatenated with the localized suffix string.
                holder.goldNumView.setText(auctionUserBean.getGoldNum() + this.context.getResources().getString(R.string.gift_expend_gold));
            }
            // The lambda needs an effectively final local, and auctionUserBean is reassigned
            // above.
            AuctionUserBean finalAuctionUserBean = auctionUserBean;
            holder.positionLayout.setOnClickListener(view -> onUserClick(finalAuctionUserBean, view));
        }
    }

    private void onDefaultClick(View view) {
        if (listener != null) {
            listener.onAuctionUser(null);
        }
    }

    private void onUserClick(AuctionUserBean data, View view) {
        if (listener != null) {
            listener.onAuctionUser(data);
        }
    }

    @NonNull
    @Override
    public AuctionPositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_rv_auciton_position, parent, false);
        return new AuctionPositionViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // Returns 1 when there is no auction or no bidder (the placeholder), the list size for one
        // to three bidders, and 3 for more, so bidders past the third are not shown.
        if (RoomDataManager.get().getAuction() == null
                || CollectionUtils.isEmpty(RoomDataManager.get().getAuction().getList())) {
            return 1;
        } else if (RoomDataManager.get().getAuction().getList().size() <= 3) {
            return RoomDataManager.get().getAuction().getList().size();
        } else {
            return 3;
        }
    }

    public void setListener(AuctionUserListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the six views of item_rv_auciton_position, looked up once for each inflated row.
     */
    class AuctionPositionViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout positionLayout;
        private ImageView avatarView;
        private ImageView logoView;
        private ImageView genderView;
        private TextView nickView;
        private TextView goldNumView;

        public AuctionPositionViewHolder(@NonNull View itemView) {
            super(itemView);
            positionLayout = itemView.findViewById(R.id.rl_room_auction_position);
            avatarView = itemView.findViewById(R.id.iv_room_auction_avatar);
            logoView = itemView.findViewById(R.id.iv_room_auction_logo);
            genderView = itemView.findViewById(R.id.iv_room_auction_gender);
            nickView = itemView.findViewById(R.id.tv_room_auction_nick);
            goldNumView = itemView.findViewById(R.id.tv_room_auction_gold_num);
        }
    }
}
