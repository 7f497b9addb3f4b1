/*
 * Shows a fixed row of four microphone slots for an IM live room, filling each slot from the room
 * data held by RoomDataManager rather than from a list owned by the adapter. On each bind it looks
 * up the slot by its mic position and draws one of three states: a seated member, an empty slot
 * that has queue info, or a slot with no info at all. The charm counter is then shown or hidden
 * from the current room's settings. Taps go through onMicItemClick and dispatchMicClick to the
 * listener given to setMicListener. Nothing happens on a tap if no listener was set.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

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

import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.callback.IMRoomListenerAdapter;
import com.ixrovio.tmxq.utils.GlideImageUtils;

/**
 * The adapter keeps no item list of its own, so the view only changes when it is notified after
 * RoomDataManager's queue changes.
 */
public class MicQueueAdapter extends RecyclerView.Adapter<MicQueueAdapter.MicViewHolder> {

    /**
     * Stays null until setMicListener is called, and taps made before then are dropped.
     */
    private IMRoomListenerAdapter micListener;

    private Context context;

    public MicQueueAdapter(Context context) {
        this.context = context;
    }

    /**
     * The tapped view is not used, and only the slot data and position are passed on.
     */
    private void onMicItemClick(IMRoomQueueInfo data, int pos, View view) {
        dispatchMicClick(data, pos);
    }

    /**
     * Passes the queue info captured at bind time, which may be null for a slot with no info.
     */
    private void dispatchMicClick(IMRoomQueueInfo roomQueueInfo, int pos) {
        if (micListener == null) {
            return;
        }
        micListener.onQueueChanged(roomQueueInfo, pos);

    }

    /**
     * Only toggles between GONE and VISIBLE, and writes a view only when its state differs. A view
     * that is INVISIBLE is left as it is in both branches.
     */
    public void setCharmVisible(MicViewHolder holder, boolean visible) {
        if (visible) {
            if (holder.charmText.getVisibility() == View.GONE) {
                holder.charmText.setVisibility(View.VISIBLE);
            }
            if (holder.charmHatIcon.getVisibility() == View.GONE) {
                holder.charmHatIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.charmText.getVisibility() == View.VISIBLE) {
                holder.charmText.setVisibility(View.GONE);
            }
            if (holder.charmHatIcon.getVisibility() == View.VISIBLE) {
                holder.charmHatIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, int position) {

        // The adapter position is used directly as the mic position, so positions 0 to 3 map to
        // the four slots.
        final IMRoomQueueInfo data =
                RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);

        // The wave is stopped on every bind, so a recycled holder starts each binding with a
        // stopped wave.
        holder.waveView.stop();
        if (data != null) {
            // 静音
            holder.muteIcon.setVisibility(data.mRoomMicInfo != null && data.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
            /**
             * 处理是否有账户信息
             */
            holder.stateIcon.setSelected(data.mRoomMicInfo != null && data.mRoomMicInfo.isMicLock());
            // A seated member shows their avatar and headwear in place of the lock or state icon.
            if (data.mChatRoomMember != null) {
                holder.stateIcon.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.headwear.setVisibility(View.VISIBLE);
                // Uses the member's halo colour string when it is non-empty, and the fixed
                // translucent colour otherwise.
                if (StringUtils3.isNotEmpty(data.mChatRoomMember.getHalo())) {
                    holder.waveView.setColor(Color.parseColor(data.mChatRoomMember.getHalo()));
                } else {
                    holder.waveView.setColor(0x55ffffff);
                }
                String nick = data.mChatRoomMember.getNick();
                if (!TextUtils.isEmpty(nick)) {
                    // Any nick longer than five characters is cut to its first six and formatted
                    // with nick_length_max_six. For example, "abcdefgh" becomes the resource text
                    // built from "abcdef". A nick of exactly five characters is shown unchanged.
                    if (nick.length() > 5) {
                        nick = context.getResources().getString(R.string.nick_length_max_six,
                                nick.substring(0, 6));
                    }
                }

                holder.titleText.setText(nick);
                // Gender 1 gets the shape_circle_blue background, and every other value, including
                // unset, gets the red one.
                if (data.mChatRoomMember.getGender() == 1) {
                    holder.positionText.setBackgroundResource(R.drawable.shape_circle_blue);
                } else {
                    holder.positionText.setBackgroundResource(R.drawable.shape_circle_red_f72732);
                }
                //头饰
                GlideImageUtils.loadSlimImage(context, data.mChatRoomMember.getHeadwearUrl(), holder.headwear);
                GlideImageUtils.loadImageWithPlaceholder(context,
                        data.mChatRoomMember.getAvatar(), holder.avatar, R.drawable.ic_default_avatar);
            } else {
                // The slot has queue info but no member, so it shows the state icon, whose
                // selected flag was set from the lock state above.
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);
                holder.headwear.setVisibility(View.GONE);
                holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
                holder.titleText.setText(null);
            }
            // Slot labels are 1-based, so position 0 shows "1" and position 3 shows "4".
            holder.positionText.setText(String.valueOf(position + 1));
        } else {
            // With no queue info at all, the slot is drawn as locked: the state icon is selected
            // and the mute icon is hidden.
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setSelected(true);
            holder.muteIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.GONE);
            holder.headwear.setVisibility(View.GONE);
            holder.positionText.setText(String.valueOf(position + 1));
            holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
            holder.titleText.setText(null);
        }
        // 魅力值显示
        if (RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() == 1) {
            // This runs only when the room exists and has charm open set to 1. The counter also
            // needs charm switch 1 and a seated member, and it shows data.getValue().
            if (RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1) {
                if (data != null && data.mChatRoomMember != null) {
                    setCharmVisible(holder, true);
                    holder.charmText.setText(String.valueOf(data.getValue()));
                } else {
                    setCharmVisible(holder, false);
                }
            } else {
                setCharmVisible(holder, false);
            }
        } else {
            // With no current room info, or charm not open, the counter and its hat icon are
            // hidden for every slot.
            setCharmVisible(holder, false);
        }

        // The lambda captures data and position from this bind, so a tap reports them as they were
        // at the last bind of this holder.
        holder.container.setOnClickListener(v -> {
            onMicItemClick(data, position, v);
        });
    }

    @Override
    @NonNull
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so RecyclerView attaches the row itself.
        return new MicViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_single_audio_conn_micro,
                        parent, false));
    }

    public void setMicListener(IMRoomListenerAdapter micListener) {
        this.micListener = micListener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four whatever RoomDataManager holds, and empty slots still get a
        // row.
        return 4;
    }

    /**
     * Looks up each child view once per holder, so binds do not repeat findViewById.
     */
    class MicViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private MicroWaveView waveView;
        private ImageView headwear;
        private ImageView avatar;
        private ImageView stateIcon;
        private ImageView muteIcon;
        private TextView positionText;
        private TextView titleText;
        private TextView charmText;
        private ImageView charmHatIcon;

        public MicViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_room_micro_container);
            waveView = itemView.findViewById(R.id.waveview);
            headwear = itemView.findViewById(R.id.iv_room_micro_headwear);
            avatar = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateIcon = itemView.findViewById(R.id.iv_room_micro_state);
            muteIcon = itemView.findViewById(R.id.iv_room_micro_mute);
            positionText = itemView.findViewById(R.id.tv_room_micro_position);
            titleText = itemView.findViewById(R.id.tv_room_micro_title);
            charmText = itemView.findViewById(R.id.tv_room_mic_charm);
            charmHatIcon = itemView.findViewById(R.id.iv_room_micro_charm_hat);
        }
    }
}
