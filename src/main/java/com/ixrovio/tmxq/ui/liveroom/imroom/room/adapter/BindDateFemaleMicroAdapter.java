/*
 * Binds the four female seats of a blind-date room, mic positions 5 to 8. Each seat's queue entry
 * is read from the RoomDataManager singleton at bind time, so the adapter holds no seat data and
 * any change needs a rebind. onBindViewHolder optionally forces the item width and fills in the
 * avatar, nickname, number circle and heart-choice state. It hides the pick number from viewers
 * who are neither owner nor host, then calls updateCharmHat to show or hide the charm value and
 * charm hat. Taps go through onMicClick and dispatchMicClick to the listener given to setListener,
 * carrying the mic position rather than the adapter index.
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

public class BindDateFemaleMicroAdapter extends RecyclerView.Adapter<BindDateFemaleMicroAdapter.BindDateFemaleMicroViewHolder> {
    private Context context;
    /**
     * Receives seat taps. It stays null until setListener is called, and dispatchMicClick drops
     * taps while it is null.
     */
    private IMRoomListenerAdapter listener;
    /**
     * Width in pixels forced on each item when it is above zero. Zero or less keeps the layout's
     * own width.
     */
    private int itemWidth;

    public BindDateFemaleMicroAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    private void onMicClick(IMRoomQueueInfo queueInfo, int micePosition, View view) {
        dispatchMicClick(queueInfo, micePosition);
    }

    private void dispatchMicClick(IMRoomQueueInfo queueInfo, int micePosition) {
        if (listener == null) return;
        // Forwards the mic position, 5 to 8, and the entry captured at bind time, which is null
        // when RoomDataManager had no entry for that seat.
        listener.onQueueChanged(queueInfo, micePosition);
    }

    /**
     * 更新魅力值和头饰
     * @param context
     * @param bindDateFemaleMicroViewHolder
     * @param isXianShow  是否展示
     * @param charmHatUrl
     */
    public void updateCharmHat(Context context, BindDateFemaleMicroViewHolder bindDateFemaleMicroViewHolder,boolean isXianShow,String charmHatUrl){
        //更新魅力值
        if (isXianShow) {
            // Charm visibility changes only from INVISIBLE to VISIBLE. A charm view that is GONE
            // stays GONE, because no branch here checks for GONE.
            if (bindDateFemaleMicroViewHolder.charmView.getVisibility()==View.INVISIBLE){
                bindDateFemaleMicroViewHolder.charmView.setVisibility(View.VISIBLE);
            }
        }else{
            if (bindDateFemaleMicroViewHolder.charmView.getVisibility()==View.VISIBLE){
                // Hiding uses INVISIBLE rather than GONE, so the charm view keeps its space and is
                // in the state the show branch above checks for.
                bindDateFemaleMicroViewHolder.charmView.setVisibility(View.INVISIBLE);
            }
        }
        //更新头饰
        if (StringUtils3.isNotEmpty(charmHatUrl)){
            // The hat toggles only between GONE and VISIBLE, so an INVISIBLE hat is left as it is.
            // The image is loaded again on every call with a non-empty URL, even if it is already
            // showing.
            if (bindDateFemaleMicroViewHolder.charmHatView.getVisibility()==View.GONE){
                bindDateFemaleMicroViewHolder.charmHatView.setVisibility(View.VISIBLE);
            }
            GlideImageUtils.loadSlimImage(context,charmHatUrl, bindDateFemaleMicroViewHolder.charmHatView);
        }else{
            if (bindDateFemaleMicroViewHolder.charmHatView.getVisibility()==View.VISIBLE){
                // Every bind path except an occupied seat in a charm room passes an empty string,
                // which lands here and hides the hat.
                bindDateFemaleMicroViewHolder.charmHatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindDateFemaleMicroViewHolder bindDateFemaleMicroViewHolder, int position) {
        if (itemWidth > 0) {
            // The cast holds only while femaleLayout is the item root whose parent is the
            // RecyclerView. Otherwise its params are of another class and the cast throws
            // ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) bindDateFemaleMicroViewHolder.femaleLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            bindDateFemaleMicroViewHolder.femaleLayout.setLayoutParams(layoutParams);
        }
        // 麦序位置
        int micePosition = 5 + position;
        // Index 0..3 maps to mic 5..8; for example, position = 2 gives mic 7.
        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micePosition);
        // Stops any wave animation left over from an earlier bind of this reused holder.
        bindDateFemaleMicroViewHolder.waveView.stop();

        if (imRoomQueueInfo != null) {
            // Missing mic info counts as not muted here and as not locked on the next line.
            bindDateFemaleMicroViewHolder.muteView.setVisibility(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
            bindDateFemaleMicroViewHolder.stateView.setSelected(imRoomQueueInfo.mRoomMicInfo != null && imRoomQueueInfo.mRoomMicInfo.isMicLock());

            if (imRoomQueueInfo.mChatRoomMember != null) {
                bindDateFemaleMicroViewHolder.stateView.setVisibility(View.GONE);
                bindDateFemaleMicroViewHolder.avatarView.setVisibility(View.VISIBLE);
                bindDateFemaleMicroViewHolder.headwearView.setVisibility(View.VISIBLE);
                bindDateFemaleMicroViewHolder.titleView.setTextColor(Color.WHITE);
                bindDateFemaleMicroViewHolder.titleView.setText(imRoomQueueInfo.mChatRoomMember.getNick());
                // Gender 1 gives the blue circle, and any other value gives the red one.
                bindDateFemaleMicroViewHolder.positionView.setBackgroundResource(imRoomQueueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732);

                GlideImageUtils.loadSlimImage(context, imRoomQueueInfo.mChatRoomMember.getHeadwearUrl(), bindDateFemaleMicroViewHolder.headwearView);
                GlideImageUtils.loadCircleImage(context, imRoomQueueInfo.mChatRoomMember.getAvatar(), bindDateFemaleMicroViewHolder.avatarView
                        , R.drawable.ic_default_avatar);

                // Status 0 hides both the choice icon and the pick number. Status 1 shows the
                // choice icon, and any other non-zero value shows the heartbeat icon.
                if (imRoomQueueInfo.mChatRoomMember.getStatus() == 0) {//双心未送
                    bindDateFemaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
                    bindDateFemaleMicroViewHolder.selectView.setVisibility(View.GONE);
                } else {//已送双心
                    bindDateFemaleMicroViewHolder.chooseStateView.setVisibility(View.VISIBLE);//小图标
                    bindDateFemaleMicroViewHolder.selectView.setVisibility(View.VISIBLE);//选字
                    if (imRoomQueueInfo.mChatRoomMember.getStatus() == 1) {//已选
                        bindDateFemaleMicroViewHolder.chooseStateView.setImageResource(R.drawable.ic_blind_date_choose);
                    } else {//已送
                        bindDateFemaleMicroViewHolder.chooseStateView.setImageResource(R.drawable.ic_blind_date_heartbeat);
                    }
                }

                // This check runs after the status block and overrides its selectView visibility.
                // A viewer who is neither owner nor host never sees the pick number, even when
                // status is non-zero. Owner or host sees getTargetPosition as text, for example 3
                // shown as "3".
                if (!RoomDataManager.get().isRoomOwner() && !RoomDataManager.get().isRoomHost()) {//非房主且非主持人不显示
                    bindDateFemaleMicroViewHolder.selectView.setVisibility(View.GONE);
                } else {
                    if (imRoomQueueInfo.mChatRoomMember.getStatus() == 0) {
                        bindDateFemaleMicroViewHolder.selectView.setVisibility(View.GONE);
                    } else {
                        bindDateFemaleMicroViewHolder.selectView.setVisibility(View.VISIBLE);
                        bindDateFemaleMicroViewHolder.selectView.setText(String.valueOf(imRoomQueueInfo.mChatRoomMember.getTargetPosition()));
                    }
                }
            } else {
                // The seat entry exists but has no member, so a dim placeholder with the female
                // label is shown. The lock still drives the state icon's selected state set above.
                bindDateFemaleMicroViewHolder.stateView.setVisibility(View.VISIBLE);
                bindDateFemaleMicroViewHolder.avatarView.setVisibility(View.GONE);
                bindDateFemaleMicroViewHolder.headwearView.setVisibility(View.GONE);
                bindDateFemaleMicroViewHolder.positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
                // 0x80ffffff is white at half alpha, 0x80 out of 0xff.
                bindDateFemaleMicroViewHolder.titleView.setTextColor(0x80ffffff);
                bindDateFemaleMicroViewHolder.titleView.setText(R.string.female);
                bindDateFemaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
                bindDateFemaleMicroViewHolder.selectView.setVisibility(View.GONE);
            }
            // The number circle shows the mic position, for example adapter position 0 shows 5.
            bindDateFemaleMicroViewHolder.positionView.setText(String.valueOf(micePosition));

        } else {

            // With no queue entry, the seat is drawn as an empty seat with the state icon forced
            // to its selected state, the same state a locked seat gets. The mic number is still
            // shown.
            bindDateFemaleMicroViewHolder.stateView.setVisibility(View.VISIBLE);
            bindDateFemaleMicroViewHolder.stateView.setSelected(true);
            bindDateFemaleMicroViewHolder.muteView.setVisibility(View.GONE);
            bindDateFemaleMicroViewHolder.avatarView.setVisibility(View.GONE);
            bindDateFemaleMicroViewHolder.headwearView.setVisibility(View.GONE);
            bindDateFemaleMicroViewHolder.positionView.setText(String.valueOf(micePosition));
            bindDateFemaleMicroViewHolder.positionView.setBackgroundResource(R.drawable.shape_circle_whire14);
            bindDateFemaleMicroViewHolder.titleView.setTextColor(0x80ffffff);
            bindDateFemaleMicroViewHolder.titleView.setText(R.string.female);
            bindDateFemaleMicroViewHolder.chooseStateView.setVisibility(View.GONE);
            bindDateFemaleMicroViewHolder.selectView.setVisibility(View.GONE);
        }


        //房间魅力值判断
        if (RoomDataManager.get().getCurrentRoomInfo() != null
                && RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() == 1//显示魅力值
                && RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1) {//开启魅力值
            // The charm value and hat appear only when room info exists, both charmOpen and
            // charmSwitch equal 1, and the seat has a member. Every other path calls
            // updateCharmHat with false and an empty URL, which hides both.
            if (imRoomQueueInfo != null) {//麦位信息是否存在
                if (imRoomQueueInfo.mChatRoomMember != null) {//个人麦位信息
                    //魅力值
                    updateCharmHat(context, bindDateFemaleMicroViewHolder, true, imRoomQueueInfo.mChatRoomMember.getCharmHatUrl());
                    // The text is set after updateCharmHat has made the view visible. The value is
                    // shown straight from the member with no formatting.
                    bindDateFemaleMicroViewHolder.charmView.setText(String.valueOf(imRoomQueueInfo.mChatRoomMember.getCharmValue()));
                } else {
                    //头饰
                    updateCharmHat(context, bindDateFemaleMicroViewHolder, false, "");
                }
            } else {//空麦
                //头饰
                updateCharmHat(context, bindDateFemaleMicroViewHolder, false, "");
            }
        } else {//非魅力房
            updateCharmHat(context, bindDateFemaleMicroViewHolder, false, "");
        }

        // Captures this bind's entry and micePosition, so the listener gets mic 5 to 8 as they
        // were at this bind.
        bindDateFemaleMicroViewHolder.containerLayout.setOnClickListener
                (v -> onMicClick(imRoomQueueInfo, micePosition, v));
    }

    @NonNull
    @Override
    public BindDateFemaleMicroAdapter.BindDateFemaleMicroViewHolder onCreateViewHolder
            (@NonNull ViewGroup viewGroup, int i) {
        // One layout serves all four items, since no view types are defined.
        return new BindDateFemaleMicroViewHolder
                (LayoutInflater.from(context)
                        .inflate(R.layout.item_rv_bind_date_female_micro, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Four seats, mic positions 5 through 8.
        return 4;
    }

    /**
     * The instance initializer runs after super(itemView) sets itemView, so the lookups search the
     * inflated female seat item. The layout must carry every id, or the field stays null and
     * binding fails on it.
     */
    class BindDateFemaleMicroViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout femaleLayout;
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
            femaleLayout = itemView.findViewById(R.id.ll_female_micro);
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
            selectView = itemView.findViewById(R.id.tv_blind_date_female_select);
        }

        public BindDateFemaleMicroViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setListener(IMRoomListenerAdapter listener) {
        this.listener = listener;
    }
}
