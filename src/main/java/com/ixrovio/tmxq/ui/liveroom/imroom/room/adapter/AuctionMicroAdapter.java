/*
 * Shows two seats of an auction room: the host at mic position 0 and one bidder at mic position 1.
 * Each seat's queue entry is read from the RoomDataManager singleton at bind time, so the adapter
 * keeps no list of its own. Each adapter position has its own view type, so position 0 always
 * inflates the host layout and position 1 the bidder layout. Binding resets the voice wave, then
 * shows either the member's avatar, headwear, nickname and bid text, or an empty-seat state. A tap
 * on a seat goes through onMicClick and dispatchMicClick to the listener given to setListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import com.ixrovio.tmxq.utils.NickUtils;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.callback.IMRoomListenerAdapter;
import com.ixrovio.tmxq.utils.GlideImageUtils;

public class AuctionMicroAdapter extends RecyclerView.Adapter<AuctionMicroAdapter.AuctionHostMicroViewHolder> {
    private Context context;
    /**
     * Receives seat taps. It stays null until setListener is called, and until then
     * dispatchMicClick drops every tap.
     */
    private IMRoomListenerAdapter listener;

    public AuctionMicroAdapter(Context context) {
        this.context = context;
    }

    private void onMicClick(IMRoomQueueInfo queueInfo, int position, View view) {
        dispatchMicClick(queueInfo, position);
    }

    private void dispatchMicClick(IMRoomQueueInfo queueInfo, int position) {
        // Without a listener the tap is ignored. The queue entry may be null when RoomDataManager
        // has no entry for the seat, and it is passed on as is.
        if (listener == null) return;
        listener.onQueueChanged(queueInfo, position);
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionMicroAdapter.AuctionHostMicroViewHolder holder, int position) {
        // Index equals mic position here, so position == 0 always means the host seat below.
        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Stops any wave animation left over from an earlier bind of this holder before the new
        // seat state is applied.
        holder.waveView.stop();

        if (imRoomQueueInfo != null) {
            // Missing mic info counts as not muted here and as not locked on the next line, so
            // both icons fall back to their off state.
            holder.muteView.setVisibility(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
            holder.stateView.setSelected(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicLock());

            if (imRoomQueueInfo.mChatRoomMember != null) {

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a non-empty halo must be a colour string such as #RRGGBB.
                if (StringUtils3.isNotEmpty(imRoomQueueInfo.mChatRoomMember.getHalo())) {//毕配光环
                    holder.waveView.setColor(Color.parseColor(imRoomQueueInfo.mChatRoomMember.getHalo()));
                } else {//默认光环
                    // 0x55ffffff is white with alpha 0x55 out of 0xff, about one third opaque.
                    holder.waveView.setColor(0x55ffffff);
                }

                holder.stateView.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.headwearView.setVisibility(View.VISIBLE);

                // The host seat hides the gender icon and bid text, while the bidder seat shows
                // both.
                if (position==0){
                    holder.auctionInfoView.setVisibility(View.GONE);
                    holder.genderView.setVisibility(View.GONE);
                }else{
                    holder.genderView.setVisibility(View.VISIBLE);
                    // Gender 1 picks the male icon, and any other value, 0 included, picks the
                    // female icon.
                    holder.genderView.setImageResource(imRoomQueueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                    holder.auctionInfoView.setVisibility(View.VISIBLE);
                    // With a project set, bid_time_retain is filled with the project and the
                    // member's day count and rendered through Html.fromHtml, so markup in that
                    // string resource takes effect. Otherwise the plain join text is shown.
                    if (StringUtils3.isNotEmpty(imRoomQueueInfo.mChatRoomMember.getProject())){
                        String extStr = context.getString(R.string.bid_time_retain, imRoomQueueInfo.mChatRoomMember.getProject(),
                                String.valueOf(imRoomQueueInfo.getmChatRoomMember().getDay()));
                        holder.auctionInfoView.setText(Html.fromHtml(extStr));
                    }else{
                        holder.auctionInfoView.setText(R.string.join_in_bid);//参与竞拍
                    }
                }

                // Passes 6 as the length limit to NickUtils for the shown nickname.
                holder.titleView.setText(NickUtils.truncateNickname(context, imRoomQueueInfo.mChatRoomMember.getNick(), 6));
                GlideImageUtils.loadSlimImage(context, imRoomQueueInfo.mChatRoomMember.getHeadwearUrl(), holder.headwearView);
                GlideImageUtils.loadCircleImage(context, imRoomQueueInfo.mChatRoomMember.getAvatar(), holder.avatarView
                        , R.drawable.ic_default_avatar);

            } else {

                // The seat entry exists but has no member, so the state icon replaces the avatar.
                // Its selected state, set above, still follows the mic lock.
                holder.stateView.setVisibility(View.VISIBLE);
                holder.avatarView.setVisibility(View.GONE);
                holder.headwearView.setVisibility(View.GONE);
                holder.genderView.setVisibility(View.GONE);
                holder.titleView.setText(holder.titleView.getContext().getString(R.string.empty));
                if (position==0){
                    holder.auctionInfoView.setVisibility(View.GONE);
                }else{
                    holder.auctionInfoView.setVisibility(View.VISIBLE);
                    holder.auctionInfoView.setText(R.string.join_bidding);
                }
            }
        } else {

            // With no queue entry at all, the state icon is forced into its selected state, the
            // same state a locked seat gets above. The mute icon is hidden, and the bidder seat
            // still shows the join text.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setSelected(true);
            holder.muteView.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            holder.headwearView.setVisibility(View.GONE);
            holder.genderView.setVisibility(View.GONE);
            holder.titleView.setText(holder.titleView.getContext().getString(R.string.empty));
            holder.auctionInfoView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (position==0){
                holder.auctionInfoView.setVisibility(View.GONE);
            }else{
                holder.auctionInfoView.setVisibility(View.VISIBLE);
                holder.auctionInfoView.setText(R.string.join_bidding);
            }
        }

        // The lambda captures this bind's queue entry and position, so a tap reports the seat as
        // it was at the last bind, not the current RoomDataManager state.
        holder.containerLayout.setOnClickListener(v -> onMicClick(imRoomQueueInfo, position, v));
    }

    @NonNull
    @Override
    public AuctionMicroAdapter.AuctionHostMicroViewHolder onCreateViewHolder
            (@NonNull ViewGroup viewGroup, int i) {

        // The parameter i already holds the view type, and getItemViewType returns its argument
        // unchanged. So type 0, which is position 0, gets the host layout, and any other type gets
        // the bidder layout.
        int viewType = getItemViewType(i);
        if (viewType == 0) {
            return new AuctionHostMicroViewHolder
                    (LayoutInflater.from(context)
                            .inflate(R.layout.item_rv_auction_host_micro, viewGroup, false));
        } else {
            return new AuctionMicroViewHolder
                    (LayoutInflater.from(context)
                            .inflate(R.layout.item_rv_auction_micro, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps the host and bidder holders from being
        // recycled into each other's position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Fixed at two seats, mic positions 0 and 1, which are the only positions looked up in
        // RoomDataManager.
        return 2;
    }

    /**
     * The instance initializer runs after super(itemView) has set itemView, so findViewById
     * searches the inflated item. Both layouts must carry these ids, or the fields are null when
     * binding touches them.
     */
    class AuctionHostMicroViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout containerLayout;
        private MicroWaveView waveView;
        private ImageView headwearView;
        private ImageView avatarView;
        private ImageView stateView;
        private ImageView muteView;
        private ImageView genderView;//性别
        private TextView titleView;
        private TextView auctionInfoView;//竞拍信息，包含是否参与竞拍、参与时间

        {
            containerLayout = itemView.findViewById(R.id.fl_room_micro_container);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            avatarView = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateView = itemView.findViewById(R.id.iv_room_micro_state);
            muteView = itemView.findViewById(R.id.iv_room_micro_mute);
            titleView = itemView.findViewById(R.id.tv_room_micro_title);
            genderView = itemView.findViewById(R.id.iv_micro_gender);
            auctionInfoView = itemView.findViewById(R.id.tv_current_auction_info);
        }

        public AuctionHostMicroViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Reuses every lookup of the host holder on the bidder layout. Its separate type gives
     * position 1 its own holder class.
     */
    class AuctionMicroViewHolder extends AuctionHostMicroViewHolder {

        public AuctionMicroViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setListener(IMRoomListenerAdapter listener) {
        this.listener = listener;
    }
}
