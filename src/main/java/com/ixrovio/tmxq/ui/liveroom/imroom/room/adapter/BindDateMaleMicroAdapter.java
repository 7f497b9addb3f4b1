/*
 * Binds the four male seats of a blind-date room, mic positions 1 to 4. Each seat's queue entry is
 * read from the RoomDataManager singleton at bind time, so the adapter keeps no seat data and any
 * change needs a rebind. onBindViewHolder optionally forces the item width and fills in the
 * avatar, nickname, number circle and heart-choice icon. It shows the pick number only to the
 * owner or host, then calls updateCharmHat to show or hide the charm value and charm hat. Taps go
 * through onMicClick and dispatchMicClick to the listener given to setListener, carrying the mic
 * position rather than the adapter index.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BindDateMaleMicroAdapter extends RecyclerView.Adapter<BindDateMaleMicroAdapter.BindDateMaleMicroViewHolder> {
    private Context context;
    /**
     * Receives seat taps. It stays null until setListener is called, and taps are dropped while it
     * is null.
     */
    private IMRoomListenerAdapter listener;
    /**
     * Width in pixels forced on each item when it is above zero. Zero or less keeps the layout's
     * own width.
     */
    private int itemWidth;

    public BindDateMaleMicroAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    private void onMicClick(IMRoomQueueInfo queueInfo, int positon, View view) {
        dispatchMicClick(queueInfo, positon);
    }

    private void dispatchMicClick(IMRoomQueueInfo queueInfo, int position) {
        // Without a listener the tap is ignored. Otherwise the mic position, 1 to 4, goes out with
        // the entry captured at bind time, which may be null.
        if (listener == null) return;
        listener.onQueueChanged(queueInfo, position);
    }

    /**
     * 更新魅力值和头饰
     *
     * @param context
     * @param bindDateMaleMicroViewHolder
     * @param isXianShow                  是否展示
     * @param charmHatUrl
     */
    public void updateCharmHat(Context context, BindDateMaleMicroViewHolder bindDateMaleMicroViewHolder, boolean isXianShow, String charmHatUrl) {
        //更新魅力值
        if (isXianShow) {
            // Charm visibility changes only from INVISIBLE to VISIBLE. A charm view that is GONE
            // stays GONE.
            if (bindDateMaleMicroViewHolder.charmView.getVisibility() == View.INVISIBLE) {
                bindDateMaleMicroViewHolder.charmView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bindDateMaleMicroViewHolder.charmView.getVisibility() == View.VISIBLE) {
                // Hiding uses INVISIBLE, so the view keeps its space and matches the state the
                // show branch above checks for.
                bindDateMaleMicroViewHolder.charmView.setVisibility(View.INVISIBLE);
            }
        }
        //更新头饰
        if (StringUtils3.isNotEmpty(charmHatUrl)) {
            // The hat toggles only between GONE and VISIBLE, so an INVISIBLE hat is left alone.
            // The image is loaded on every call with a non-empty URL.
            if (bindDateMaleMicroViewHolder.charmHatView.getVisibility() == View.GONE) {
                bindDateMaleMicroViewHolder.charmHatView.setVisibility(View.VISIBLE);
            }
            GlideImageUtils.loadSlimImage(context, charmHatUrl, bindDateMaleMicroViewHolder.charmHatView);
        } else {
            // The bind passes an empty string for every case except an occupied seat in a charm
            // room, which hides the hat here.
            if (bindDateMaleMicroViewHolder.charmHatView.getVisibility() == View.VISIBLE) {
                bindDateMaleMicroViewHolder.charmHatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindDateMaleMicroViewHolder bindDateMaleMicroViewHolder, int position) {
        if (itemWidth > 0) {
            // The cast holds only while maleLayout is the item root whose parent is the
            // RecyclerView. Otherwise its params are of another class and the cast throws
            // ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) bindDateMaleMicroViewHolder.maleLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            bindDateMaleMicroViewHolder.maleLayout.setLayoutParams(layoutParams);
        }
        // 麦序位置
        int micePosition = 1 + position;
        // Index 0..3 maps to mic 1..4; for example, position = 3 gives mic 4.
        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micePosition);
        // Stops any wave animation left over from an earlier bind of this reused holder.
        bindDateMaleMicroViewHolder.waveView.stop();

        if (imRoomQueueInfo != null) {
            // Missing mic info counts as not muted here and as not locked on the next line.
            bindDateMaleMicroViewHolder.muteView.setVisibility(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
            bindDateMaleMicroViewHolder.stateView.setSelected(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicLock());

            if (imRoomQueueInfo.mChatRoomMember != null) {
                bindDateMaleMicroViewHolder.stateView.setVisibility(View.GONE);
                bindDateMaleMicroViewHolder.avatarView.setVisibility(View.VISIBLE);
                bindDateMaleMicroViewHolder.headwearView.setVisibility(View.VISIBLE);
                // Made visible here, but the status check below decides again, and status 0 hides
                // it.
                bindDateMaleMicroViewHolder.chooseStateView.setVisibility(View.VISIBLE);

                bindDateMaleMicroViewHolder.titleView.setTextColor(Color.WHITE);
                bindDateMaleMicroViewHolder.titleView.setText(imRoomQueueInfo.mChatRoomMember.getNick());
                // An occupied male seat always uses the blue circle, whatever gender the member
                // reports.
                bindDateMaleMicroViewHolder.positionView.setBackgroundResource(R.drawable.shape_circle_blue);

                GlideImageUtils.loadSlimImage(context, imRoomQueueInfo.mChatRoomMember.getHeadwearUrl(), bindDateMaleMicroViewHolder.headwearView);
                GlideImageUtils.loadCircleImage(context, imRoomQueueInfo.mChatRoomMember.getAvatar(), bindDateMaleMicroViewHolder.avatarView
                        , R.drawable.ic_default_avatar);

                // Status 0 hides the choice icon. Status 1 shows the choice image, and any other
                // non-zero value shows the heartbeat image.
                if (imRoomQueueInfo.mChatRoomMember.getStatus() == 0) {//双心未送
                    bindDateMaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
                } else {//已送双心
                    bindDateMaleMicroViewHolder.chooseStateView.setVisibility(View.VISIBLE);//小图标
                    if (imRoomQueueInfo.mChatRoomMember.getStatus() == 1) {//已选
                        bindDateMaleMicroViewHolder.chooseStateView.setImageResource(R.drawable.ic_blind_date_choose);
                    } else {//已送
                        bindDateMaleMicroViewHolder.chooseStateView.setImageResource(R.drawable.ic_blind_date_heartbeat);
                    }
                }

                // Unlike the status block above, this is the only place that shows selectView for
                // an occupied seat. Only the owner or host see it, and only for a non-zero status,
                // for example status 1 with target position 2 shows "2".
                if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomHost()) {//非房主且非主持人不显示
                    bindDateMaleMicroViewHolder.selectView.setVisibility(View.GONE);
                } else {
                    if (imRoomQueueInfo.mChatRoomMember.getStatus() == 0) {
                        bindDateMaleMicroViewHolder.selectView.setVisibility(View.GONE);
                    } else {
                        bindDateMaleMicroViewHolder.selectView.setVisibility(View.VISIBLE);
                        bindDateMaleMicroViewHolder.selectView.setText(String.valueOf(imRoomQueueInfo.mChatRoomMember.getTargetPosition()));
                    }
                }
            } else {
                // The seat entry exists but has no member, so a dim placeholder with the male
                // label is shown. The lock still drives the state icon's selected state set above.
                bindDateMaleMicroViewHolder.stateView.setVisibility(View.VISIBLE);
                bindDateMaleMicroViewHolder.avatarView.setVisibility(View.GONE);
                bindDateMaleMicroViewHolder.headwearView.setVisibility(View.GONE);
                bindDateMaleMicroViewHolder.positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
                bindDateMaleMicroViewHolder.titleView.setText(R.string.male);
                // 0x80ffffff is white at half alpha, 0x80 out of 0xff.
                bindDateMaleMicroViewHolder.titleView.setTextColor(0x80ffffff);
                bindDateMaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
                bindDateMaleMicroViewHolder.selectView.setVisibility(View.GONE);
            }
            // The number circle shows the mic position, for example adapter position 0 shows 1.
            bindDateMaleMicroViewHolder.positionView.setText(String.valueOf(micePosition));

        } else {
            // With no queue entry, the seat is drawn as an empty seat with the state icon forced
            // to its selected state, the same state a locked seat gets. The mic number is still
            // shown.
            bindDateMaleMicroViewHolder.stateView.setVisibility(View.VISIBLE);
            bindDateMaleMicroViewHolder.stateView.setSelected(true);
            bindDateMaleMicroViewHolder.muteView.setVisibility(View.GONE);
            bindDateMaleMicroViewHolder.avatarView.setVisibility(View.GONE);
            bindDateMaleMicroViewHolder.headwearView.setVisibility(View.GONE);
            bindDateMaleMicroViewHolder.positionView.setText(String.valueOf(micePosition));
            bindDateMaleMicroViewHolder.positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
            bindDateMaleMicroViewHolder.titleView.setTextColor(0x80ffffff);
            bindDateMaleMicroViewHolder.titleView.setText(R.string.male);
            bindDateMaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
            bindDateMaleMicroViewHolder.selectView.setVisibility(View.GONE);
        }

        //房间魅力值判断
        if (RoomDataManager.get().getCurrentRoomInfo() != null
                && RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() == 1//显示魅力值
                && RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1) {//开启魅力值
            // The charm value and hat appear only when room info exists, both charmOpen and
            // charmSwitch equal 1, and the seat has a member. Every other path hides both through
            // updateCharmHat with false and an empty URL.
            if (imRoomQueueInfo != null) {//麦位信息是否存在
                if (imRoomQueueInfo.mChatRoomMember != null) {//个人麦位信息
                    //魅力值
                    updateCharmHat(context, bindDateMaleMicroViewHolder, true, imRoomQueueInfo.mChatRoomMember.getCharmHatUrl());
                    // The text is set after updateCharmHat has made the view visible. The value is
                    // shown straight from the member with no formatting.
                    bindDateMaleMicroViewHolder.charmView.setText(String.valueOf(imRoomQueueInfo.mChatRoomMember.getCharmValue()));
                } else {
                    //头饰
                    updateCharmHat(context, bindDateMaleMicroViewHolder, false, "");
                }
            } else {//空麦
                //头饰
                updateCharmHat(context, bindDateMaleMicroViewHolder, false, "");
            }
        } else {//非魅力房
            updateCharmHat(context, bindDateMaleMicroViewHolder, false, "");
        }

        // Captures this bind's entry and micePosition, so the listener gets mic 1 to 4 as they
        // were at this bind.
        bindDateMaleMicroViewHolder.containerLayout.setOnClickListener
                (v -> onMicClick(imRoomQueueInfo, micePosition, v));
    }

    @NonNull
    @Override
    public BindDateMaleMicroAdapter.BindDateMaleMicroViewHolder onCreateViewHolder
            (@NonNull ViewGroup viewGroup, int i) {
        // One layout serves all four items, since no view types are defined.
        return new BindDateMaleMicroViewHolder
                (LayoutInflater.from(context)
                        .inflate(R.layout.item_rv_bind_date_male_micro, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Four seats, mic positions 1 through 4.
        return 4;
    }

    /**
     * The instance initializer runs after super(itemView) sets itemView, so the lookups search the
     * inflated male seat item. Every id must exist in that layout, or the field is null when
     * binding uses it.
     */
    class BindDateMaleMicroViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout maleLayout;
        private FrameLayout containerLayout;
        private MicroWaveView waveView;
        private ImageView headwearView;
        private ImageView avatarView;
        private ImageView stateView;
        private ImageView muteView;
        private TextView positionView;
        private TextView titleView;
        private TextView charmView;
        private ImageView charmHatView;
        private ImageView chooseStateView;
        private TextView selectView;//选中的位置

        {
            maleLayout = itemView.findViewById(R.id.ll_male_micro);
            containerLayout = itemView.findViewById(R.id.fl_room_micro_container);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            avatarView = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateView = itemView.findViewById(R.id.iv_room_micro_state);
            muteView = itemView.findViewById(R.id.iv_room_micro_mute);
            positionView = itemView.findViewById(R.id.tv_room_micro_position);
            titleView = itemView.findViewById(R.id.tv_room_micro_title);
            charmView = itemView.findViewById(R.id.tv_room_mic_charm);
            charmHatView = itemView.findViewById(R.id.iv_room_micro_charm_hat);
            chooseStateView = itemView.findViewById(R.id.iv_blind_date_choose_state);
            selectView = itemView.findViewById(R.id.tv_blind_date_male_select);
        }

        public BindDateMaleMicroViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setListener(IMRoomListenerAdapter listener) {
        this.listener = listener;
    }
}
