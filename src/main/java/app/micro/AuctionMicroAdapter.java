/*
 * Binds the two seats of an auction room's mic list from RoomDataManager's queue, looked up by mic
 * position; slot 0 uses the host layout and slot 1 the other one. Each bind first stops the seat's
 * wave view. It then draws one of three things: an occupant with avatar, headwear, nick, gender
 * and bid text; an open seat; or a locked placeholder when no queue entry exists. Taps on a seat
 * go through onMicroClick to the RoomEventListener given to setListener, carrying that seat's
 * queue entry and position.
 */
package app.micro;

import android.content.Context;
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

import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import app.callback2.RoomEventListener;

public class AuctionMicroAdapter extends RecyclerView.Adapter<AuctionMicroAdapter.HostViewHolder> {

    private Context context;
    /**
     * Receives seat taps; it may stay null, in which case taps are dropped in notifyMicroClick.
     */
    private RoomEventListener listener;

    public AuctionMicroAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so onCreateViewHolder receives
        // the position as viewType; with two items that is 0 or 1.
        return position;
    }

    @NonNull
    @Override
    public HostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType echoes its argument, so this tests viewType itself: 0 inflates the host
        // layout, anything else a MicroViewHolder over the other layout. Both use HostViewHolder's
        // id lookups, so any id a layout lacks leaves that field null.
        if (getItemViewType(viewType) == 0) {
            return new HostViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_rv_auction_host_micro, parent, false));
        } else {
            return new MicroViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_rv_auction_micro, parent, false));
        }
    }

    /**
     * Forwards the tapped seat's queue entry, which can be null, together with its position.
     */
    private void onMicroClick(IMRoomQueueInfo info, int position, View v) {
        notifyMicroClick(info, position);
    }

    private void notifyMicroClick(IMRoomQueueInfo info, int position) {
        // Reading the field into a local once means the null check and the call see the same
        // listener even if setListener runs in between.
        RoomEventListener listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onQueueInfoChanged(info, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final HostViewHolder holder, final int position) {
        // Adapter position doubles as mic position: row 0 reads mic 0 and row 1 reads mic 1. A
        // null result means that mic has no queue entry.
        final IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Stopping first means a recycled holder never keeps animating a wave from the seat it
        // showed before.
        HostViewHolder.getWaveView(holder).stop();
        if (queueInfo != null) {
            // The mute icon appears only when mic info exists and reports muted; missing mic info
            // counts as unmuted.
            HostViewHolder.getMuteView(holder).setVisibility((queueInfo.mRoomMicInfo == null || !queueInfo.mRoomMicInfo.isMicMute()) ? View.GONE : View.VISIBLE);
            // The selected state gives the state icon its locked look; missing mic info counts as
            // unlocked.
            HostViewHolder.getStateView(holder).setSelected(queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicLock());
            if (queueInfo.mChatRoomMember != null) {
                if (StringUtils3.isNotEmpty(queueInfo.mChatRoomMember.getHalo())) {
                    // Color.parseColor throws IllegalArgumentException for a halo string it cannot
                    // parse.
                    HostViewHolder.getWaveView(holder).setColor(Color.parseColor(queueInfo.mChatRoomMember.getHalo()));
                } else {
                    // Without a halo the wave uses 0x55FFFFFF, which is white at alpha 0x55 (85 of
                    // 255), so it is translucent.
                    HostViewHolder.getWaveView(holder).setColor(0x55FFFFFF);
                }
                HostViewHolder.getStateView(holder).setVisibility(View.GONE);
                HostViewHolder.getAvatarView(holder).setVisibility(View.VISIBLE);
                HostViewHolder.getHeadwearView(holder).setVisibility(View.VISIBLE);

                // Host slot 0 never shows gender or auction text; only slot 1 does.
                if (position == 0) {
                    HostViewHolder.getAuctionInfoView(holder).setVisibility(View.GONE);
                    HostViewHolder.getGenderView(holder).setVisibility(View.GONE);
                } else {
                    HostViewHolder.getGenderView(holder).setVisibility(View.VISIBLE);
                    // Gender 1 picks the male icon; any other value, including an unset one, picks
                    // the female icon.
                    HostViewHolder.getGenderView(holder).setImageResource(queueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_female);
                    HostViewHolder.getAuctionInfoView(holder).setVisibility(View.VISIBLE);
                    if (StringUtils3.isNotEmpty(queueInfo.mChatRoomMember.getProject())) {
                        // The formatted string goes through Html.fromHtml, so markup in the
                        // resource or in the project text is rendered rather than shown literally.
                        // For example, a set project with day 3 fills bid_time_retain with the
                        // project and "3".
                        String bidTime = context.getString(R.string.bid_time_retain,
                                queueInfo.mChatRoomMember.getProject(),
                                String.valueOf(queueInfo.getmChatRoomMember().getDay()));
                        HostViewHolder.getAuctionInfoView(holder).setText(Html.fromHtml(bidTime));
                    } else {
                        HostViewHolder.getAuctionInfoView(holder).setText(R.string.join_in_bid);
                    }
                }
                HostViewHolder.getTitleView(holder).setText(StringUtils3.limitTextWithHint(context, queueInfo.mChatRoomMember.getNick(), 6));
                ImageLoadHelper.loadUrl(context, queueInfo.mChatRoomMember.getHeadwearUrl(), HostViewHolder.getHeadwearView(holder));
                ImageLoadHelper.loadImageSafely(context, queueInfo.mChatRoomMember.getAvatar(), HostViewHolder.getAvatarView(holder),
                        R.drawable.ic_default_avatar);
            } else {
                // Member missing but entry present means an open seat. It keeps the lock selection
                // set above, hides the avatar, headwear and gender, and shows the empty label.
                HostViewHolder.getStateView(holder).setVisibility(View.VISIBLE);
                HostViewHolder.getAvatarView(holder).setVisibility(View.GONE);
                HostViewHolder.getHeadwearView(holder).setVisibility(View.GONE);
                HostViewHolder.getGenderView(holder).setVisibility(View.GONE);
                HostViewHolder.getTitleView(holder).setText(HostViewHolder.getTitleView(holder).getContext().getString(R.string.empty));
                if (position == 0) {
                    HostViewHolder.getAuctionInfoView(holder).setVisibility(View.GONE);
                } else {
                    HostViewHolder.getAuctionInfoView(holder).setVisibility(View.VISIBLE);
                    HostViewHolder.getAuctionInfoView(holder).setText(R.string.join_bidding);
                }
            }
        } else {
            // No queue entry at all: the seat is drawn as locked and unmuted with no occupant,
            // whatever the mic state might be.
            HostViewHolder.getStateView(holder).setVisibility(View.VISIBLE);
            HostViewHolder.getStateView(holder).setSelected(true);
            HostViewHolder.getMuteView(holder).setVisibility(View.GONE);
            HostViewHolder.getAvatarView(holder).setVisibility(View.GONE);
            HostViewHolder.getHeadwearView(holder).setVisibility(View.GONE);
            HostViewHolder.getGenderView(holder).setVisibility(View.GONE);
            HostViewHolder.getTitleView(holder).setText(HostViewHolder.getTitleView(holder).getContext().getString(R.string.empty));
            HostViewHolder.getAuctionInfoView(holder).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (position == 0) {
                HostViewHolder.getAuctionInfoView(holder).setVisibility(View.GONE);
            } else {
                HostViewHolder.getAuctionInfoView(holder).setVisibility(View.VISIBLE);
                HostViewHolder.getAuctionInfoView(holder).setText(R.string.join_bidding);
            }
        }
        // The lambda captures this bind's queueInfo and position, so a tap reports the entry as it
        // was at bind time until the row is rebound.
        HostViewHolder.getContainer(holder).setOnClickListener(v -> onMicroClick(queueInfo, position, v));
    }

    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Fixed at two seats, whatever number of queue entries RoomDataManager holds.
        return 2;
    }

    /**
     * Caches a seat's child views once per holder; the static getters read them back during
     * onBindViewHolder.
     */
    class HostViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout container;
        private ImageView headwearView;
        private ImageView avatarView;
        private TextView titleView;
        private ImageView stateView;
        private ImageView muteView;
        private TextView auctionInfoView;
        private ImageView genderView;
        private MicroWaveView waveView;

        public HostViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_room_micro_container);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            avatarView = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateView = itemView.findViewById(R.id.iv_room_micro_state);
            muteView = itemView.findViewById(R.id.iv_room_micro_mute);
            titleView = itemView.findViewById(R.id.tv_room_micro_title);
            genderView = itemView.findViewById(R.id.iv_micro_gender);
            auctionInfoView = itemView.findViewById(R.id.tv_current_auction_info);
        }

        static FrameLayout getContainer(HostViewHolder holder) {
            return holder.container;
        }

        static ImageView getGenderView(HostViewHolder holder) {
            return holder.genderView;
        }

        static ImageView getAvatarView(HostViewHolder holder) {
            return holder.avatarView;
        }

        static ImageView getHeadwearView(HostViewHolder holder) {
            return holder.headwearView;
        }

        static ImageView getMuteView(HostViewHolder holder) {
            return holder.muteView;
        }

        static ImageView getStateView(HostViewHolder holder) {
            return holder.stateView;
        }

        static TextView getAuctionInfoView(HostViewHolder holder) {
            return holder.auctionInfoView;
        }

        static TextView getTitleView(HostViewHolder holder) {
            return holder.titleView;
        }

        static MicroWaveView getWaveView(HostViewHolder holder) {
            return holder.waveView;
        }
    }

    /**
     * Adds nothing to HostViewHolder; it only marks holders inflated from the non-host layout.
     */
    class MicroViewHolder extends HostViewHolder {

        public MicroViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
