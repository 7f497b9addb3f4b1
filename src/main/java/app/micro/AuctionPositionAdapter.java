/*
 * Shows up to three auction bidder slots in a RecyclerView, read live from the room auction in
 * RoomDataManager rather than from a list kept by the adapter. getItemCount and onBindViewHolder
 * both consult the same auction list, so the item count and the binding always agree on how many
 * slots exist. Because nothing is cached, changes to the auction only appear once the RecyclerView
 * rebinds, for example after a notify call. Clicks on a slot go through onUserClick or
 * onEmptyPositionClick to the single AuctionUserListener, and an empty slot reports null.
 */
package app.micro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.AuctionUserListener;

import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.AuctionUserBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class AuctionPositionAdapter extends RecyclerView.Adapter<AuctionPositionAdapter.AuctionPositionViewHolder> {
    private List<AuctionUserBean> auctionUsers;
    private Context context;

    /**
     * Optional; while it is null, slot clicks do nothing.
     */
    private AuctionUserListener clickListener;

    public AuctionPositionAdapter(Context context) {
        this.context = context;
        auctionUsers = new ArrayList<>();
    }

    /**
     * Maps each adapter position to an index in the auction list, then draws either a bidder or
     * the empty-slot placeholder. Example with five bidders: getItemCount gives 3, position 0
     * binds index 1 and shows the ic_auction_position_2 logo, position 1 binds index 0 with
     * ic_auction_position_1, and position 2 binds index 2. With two bidders there is no swap and
     * position equals index.
     */
    @Override
    public void onBindViewHolder(@NonNull AuctionPositionViewHolder holder, int position) {
        AuctionUserBean auctionUserBean;
        // Holds the list index, not the adapter position, so the rank logo below follows the
        // bidder's index.
        final int pos;
        if (RoomDataManager.get().getAuction() != null
                && !CollectionUtils2.isEmpty(RoomDataManager.get().getAuction().getList())) {
            // With three or more bidders the first two slots are swapped so the top bidder sits in the middle
            if (RoomDataManager.get().getAuction().getList().size() >= 3) {
                if (position == 0) {
                    pos = 1;
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(pos);
                } else if (position == 1) {
                    pos = 0;
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(pos);
                } else {
                    pos = 2;
                    auctionUserBean = RoomDataManager.get().getAuction().getList().get(pos);
                }
            } else {
                // Fewer than three entries means getItemCount equals the list size, so position is
                // always a valid index here.
                pos = position;
                auctionUserBean = RoomDataManager.get().getAuction().getList().get(position);
            }
            // A null entry inside a non-empty list gets the same placeholder look as an absent
            // auction.
            if (auctionUserBean == null) {
                holder.getAvatarView().setImageResource(R.drawable.ic_auction_position_mic);
                holder.getLogoView().setImageResource(R.drawable.ic_auction_position_0);
                holder.getGenderView().setVisibility(View.GONE);
                holder.getGoldNumView().setVisibility(View.INVISIBLE);
                holder.getNickView().setText(R.string.top_of_bidder);
            } else {
                ImageLoadHelper.loadImageSafely(context,auctionUserBean.getAvatar(), holder.getAvatarView(),R.drawable.ic_default_avatar);
                // Index 0 gets the first rank logo, index 1 the second, and any other index the
                // third.
                if (pos == 0) {
                    holder.getLogoView().setImageResource(R.drawable.ic_auction_position_1);
                } else if (pos == 1) {
                    holder.getLogoView().setImageResource(R.drawable.ic_auction_position_2);
                } else {
                    holder.getLogoView().setImageResource(R.drawable.ic_auction_position_3);
                }
                holder.getGenderView().setVisibility(View.VISIBLE);
                // A gender value of 1 shows the male icon; every other value, including unknown
                // ones, shows the female icon.
                holder.getGenderView().setImageResource(auctionUserBean.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                // The nickname is shortened by StringUtils3.limitTextWithHint with a limit of 4.
                holder.getNickView().setText(StringUtils3.limitTextWithHint(context, auctionUserBean.getNick(), 4));
                holder.getGoldNumView().setVisibility(View.VISIBLE);
                // The amount is the raw number followed directly by the localized gold suffix,
                // with nothing between them.
                holder.getGoldNumView().setText(auctionUserBean.getGoldNum() + context.getResources().getString(R.string.gift_expend_gold));
            }
            // The lambda needs an effectively final copy. A null bean is passed through as it is,
            // so the listener receives null for an empty slot in this branch too.
            final AuctionUserBean finalAuctionUserBean = auctionUserBean;
            holder.getPositionLayout().setOnClickListener(v -> onUserClick(finalAuctionUserBean, v));
        } else {
            holder.getAvatarView().setImageResource(R.drawable.ic_auction_position_mic);
            holder.getLogoView().setImageResource(R.drawable.ic_auction_position_0);
            holder.getGenderView().setVisibility(View.GONE);
            holder.getGoldNumView().setVisibility(View.INVISIBLE);
            holder.getNickView().setText(R.string.top_of_bidder);
            holder.getPositionLayout().setOnClickListener(this::onEmptyPositionClick);
        }
    }

    @Override
    @NonNull
    public AuctionPositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AuctionPositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_auciton_position, parent, false));
    }

    /**
     * Returns 1 so a placeholder is shown when there are no bidders, otherwise the list size
     * capped at 3.
     */
    @Override
    public int getItemCount() {
        if (RoomDataManager.get().getAuction() == null || CollectionUtils2.isEmpty(RoomDataManager.get().getAuction().getList())) {
            return 1;
        } else {
            if (RoomDataManager.get().getAuction().getList().size() <= 3)
                return RoomDataManager.get().getAuction().getList().size();
            else
                return 3;
        }
    }

    private void onEmptyPositionClick(View view) {
        if (clickListener != null) {
            clickListener.onAuctionUserUpdated(null);
        }
    }

    private void onUserClick(AuctionUserBean auctionUserBean, View view) {
        if (clickListener != null) {
            clickListener.onAuctionUserUpdated(auctionUserBean);
        }
    }

    public void setClickListener(AuctionUserListener auctionUserListener) {
        this.clickListener = auctionUserListener;
    }

    class AuctionPositionViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private RelativeLayout positionLayout;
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

        public ImageView getAvatarView() {
            return avatarView;
        }

        public ImageView getGenderView() {
            return genderView;
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public RelativeLayout getPositionLayout() {
            return positionLayout;
        }

        public TextView getGoldNumView() {
            return goldNumView;
        }

        public TextView getNickView() {
            return nickView;
        }
    }
}
