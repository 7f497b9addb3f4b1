/*
 * Binds four mic seats of a single-audio room from RoomDataManager's queue, one row per mic
 * position, all with one layout. Each bind stops the wave view first. It then draws one of three
 * things: an occupant with avatar, headwear, trimmed nick and a gender-coloured number badge; an
 * open seat; or a locked placeholder when there is no queue entry. A charm counter and hat show on
 * a seat only when the current room has charm turned on and the seat is occupied. Seat taps reach
 * the RoomEventListener given to setListener.
 */
package app.micro;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class SingleAudioMicroAdapter extends RecyclerView.Adapter<SingleAudioMicroAdapter.SingleAudioViewHolder> {

    private Context context;
    /**
     * Receives seat taps; while null, notifyMicroClick drops them.
     */
    private RoomEventListener listener;

    public SingleAudioMicroAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SingleAudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; getItemViewType is not overridden, so all rows share
        // one view type.
        return new SingleAudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_single_audio_conn_micro, parent, false));
    }

    private void onMicroClick(IMRoomQueueInfo info, int position, View v) {
        notifyMicroClick(info, position);
    }

    private void notifyMicroClick(IMRoomQueueInfo info, int position) {
        RoomEventListener listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onQueueInfoChanged(info, position);
    }

    @Override
    public int getItemCount() {
        // Four seats, rows 0 to 3, each matching the mic position of the same number.
        return 4;
    }

    /**
     * Only flips the charm text and hat between GONE and VISIBLE, checking the current state
     * first. A view that is INVISIBLE is left unchanged by both branches.
     */
    public void setCharmVisible(SingleAudioViewHolder holder, boolean isShow) {
        if (isShow) {
            if (SingleAudioViewHolder.getCharmView(holder).getVisibility() == View.GONE) {
                SingleAudioViewHolder.getCharmView(holder).setVisibility(View.VISIBLE);
            }
            if (SingleAudioViewHolder.getCharmHatView(holder).getVisibility() == View.GONE) {
                SingleAudioViewHolder.getCharmHatView(holder).setVisibility(View.VISIBLE);
            }
        } else {
            if (SingleAudioViewHolder.getCharmView(holder).getVisibility() == View.VISIBLE) {
                SingleAudioViewHolder.getCharmView(holder).setVisibility(View.GONE);
            }
            if (SingleAudioViewHolder.getCharmHatView(holder).getVisibility() == View.VISIBLE) {
                SingleAudioViewHolder.getCharmHatView(holder).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final SingleAudioViewHolder holder, final int position) {
        // Row position is used as mic position; null means that mic has no queue entry.
        final IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Stopping first keeps a recycled holder from animating a wave left over from its previous
        // seat.
        SingleAudioViewHolder.getWaveView(holder).stop();
        if (queueInfo != null) {
            // The mute icon shows only when mic info exists and reports muted; the lock selection
            // likewise treats missing mic info as unlocked.
            SingleAudioViewHolder.getMuteView(holder).setVisibility((queueInfo.mRoomMicInfo == null || !queueInfo.mRoomMicInfo.isMicMute()) ? View.GONE : View.VISIBLE);
            SingleAudioViewHolder.getStateView(holder).setSelected(queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicLock());
            if (queueInfo.mChatRoomMember != null) {
                SingleAudioViewHolder.getStateView(holder).setVisibility(View.GONE);
                SingleAudioViewHolder.getAvatarView(holder).setVisibility(View.VISIBLE);
                SingleAudioViewHolder.getHeadwearView(holder).setVisibility(View.VISIBLE);

                if (StringUtils3.isNotEmpty(queueInfo.mChatRoomMember.getHalo())) {
                    // Color.parseColor throws IllegalArgumentException for a halo string it cannot
                    // parse; an empty halo uses translucent white 0x55FFFFFF instead.
                    SingleAudioViewHolder.getWaveView(holder).setColor(Color.parseColor(queueInfo.mChatRoomMember.getHalo()));
                } else {
                    SingleAudioViewHolder.getWaveView(holder).setColor(0x55FFFFFF);
                }


                String nick = queueInfo.mChatRoomMember.getNick();
                // Nicks of six or more characters are cut to their first six and placed into
                // nick_length_max_six. For example, "abcdefg" becomes "abcdef", and a
                // six-character nick also passes through the format. Nicks of five or fewer
                // characters, empty or null, show as they are.
                if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
                    nick = context.getResources().getString(R.string.nick_length_max_six, nick.substring(0, 6));
                }
                SingleAudioViewHolder.getTitleView(holder).setText(nick);
                // Badge colour by gender: 1 gives blue, and any other value gives red.
                SingleAudioViewHolder.getPositionView(holder).setBackgroundResource(queueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732);
                ImageLoadHelper.loadUrl(context, queueInfo.mChatRoomMember.getHeadwearUrl(), SingleAudioViewHolder.getHeadwearView(holder));
                ImageLoadHelper.loadImageSafely(context, queueInfo.mChatRoomMember.getAvatar(), SingleAudioViewHolder.getAvatarView(holder),
                        R.drawable.ic_default_avatar);
            } else {
                SingleAudioViewHolder.getStateView(holder).setVisibility(View.VISIBLE);
                SingleAudioViewHolder.getAvatarView(holder).setVisibility(View.GONE);
                SingleAudioViewHolder.getHeadwearView(holder).setVisibility(View.GONE);
                // Open seat: neutral badge background, and the title is cleared so a recycled nick
                // does not linger.
                SingleAudioViewHolder.getPositionView(holder).setBackgroundResource(R.drawable.shape_circle_whire14);
                SingleAudioViewHolder.getTitleView(holder).setText(null);
            }
            // The badge shows a 1-based seat number: row 0 reads 1 and row 3 reads 4.
            SingleAudioViewHolder.getPositionView(holder).setText(String.valueOf(position + 1));

        } else {
            // No queue entry: the state icon is shown selected (the locked look) and mute is
            // hidden. No occupant is drawn, but the badge still gets its number and neutral
            // background.
            SingleAudioViewHolder.getStateView(holder).setVisibility(View.VISIBLE);
            SingleAudioViewHolder.getStateView(holder).setSelected(true);
            SingleAudioViewHolder.getMuteView(holder).setVisibility(View.GONE);
            SingleAudioViewHolder.getAvatarView(holder).setVisibility(View.GONE);
            SingleAudioViewHolder.getHeadwearView(holder).setVisibility(View.GONE);

            SingleAudioViewHolder.getPositionView(holder).setText(String.valueOf(position + 1));
            SingleAudioViewHolder.getPositionView(holder).setBackgroundResource(R.drawable.shape_circle_whire14);
            SingleAudioViewHolder.getTitleView(holder).setText(null);
        }
        // True only when room info exists and both getCharmOpen and getCharmSwitch equal 1. Any
        // other value hides the charm on every seat.
        boolean currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() == 1
                && RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1;
        if (currentRoomInfo) {
            if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                setCharmVisible(holder, true);
                // Charm text is the entry's getValue as a decimal string. Open seats and seats
                // without an entry hide it instead.
                SingleAudioViewHolder.getCharmView(holder).setText(String.valueOf(queueInfo.getValue()));
            } else {
                setCharmVisible(holder, false);
            }
        } else {
            setCharmVisible(holder, false);
        }
        // The lambda captures this bind's queueInfo and position, so a tap reports the entry as it
        // was when the row was last bound.
        SingleAudioViewHolder.getContainer(holder).setOnClickListener(v -> onMicroClick(queueInfo, position, v));
    }

    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    /**
     * Static nested holder caching a seat's child views once; its static getters read them back
     * during binding.
     */
    static class SingleAudioViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout container;
        private ImageView headwearView;
        private ImageView avatarView;
        private TextView titleView;
        private TextView positionView;
        private ImageView stateView;
        private ImageView muteView;
        private TextView charmView;
        private MicroWaveView waveView;
        private ImageView charmHatView;

        public SingleAudioViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_room_micro_container);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            avatarView = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateView = itemView.findViewById(R.id.iv_room_micro_state);
            muteView = itemView.findViewById(R.id.iv_room_micro_mute);
            positionView = itemView.findViewById(R.id.tv_room_micro_position);
            titleView = itemView.findViewById(R.id.tv_room_micro_title);
            charmView = itemView.findViewById(R.id.tv_room_mic_charm);
            charmHatView = itemView.findViewById(R.id.iv_room_micro_charm_hat);
        }

        static FrameLayout getContainer(SingleAudioViewHolder holder) {
            return holder.container;
        }

        static ImageView getCharmHatView(SingleAudioViewHolder holder) {
            return holder.charmHatView;
        }

        static ImageView getAvatarView(SingleAudioViewHolder holder) {
            return holder.avatarView;
        }

        static ImageView getHeadwearView(SingleAudioViewHolder holder) {
            return holder.headwearView;
        }

        static ImageView getMuteView(SingleAudioViewHolder holder) {
            return holder.muteView;
        }

        static ImageView getStateView(SingleAudioViewHolder holder) {
            return holder.stateView;
        }

        static TextView getCharmView(SingleAudioViewHolder holder) {
            return holder.charmView;
        }

        static TextView getPositionView(SingleAudioViewHolder holder) {
            return holder.positionView;
        }

        static TextView getTitleView(SingleAudioViewHolder holder) {
            return holder.titleView;
        }

        static MicroWaveView getWaveView(SingleAudioViewHolder holder) {
            return holder.waveView;
        }
    }

}
