/*
 * Shows an eight-slot microphone grid for a game room, built on the multi-audio seat adapter. Each
 * bind first lets the parent adapter fill the seat, then hides the decorations a game seat does
 * not show. It then reads the seat's queue entry from the shared RoomDataManager to draw a
 * game-state icon and a captain badge. updateGameState writes a new state into that same shared
 * entry and redraws only the seat that account occupies.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;

/**
 * 房间麦位适配器
 */
public class GameAudioMicroAdapter extends MultiAudioMicroAdapter {



    public GameAudioMicroAdapter(Context context, MultiAudioMicroView microView) {
        super(context, microView);
    }

    @Override
    public int getItemCount() {
        // The grid always has eight slots, whether or not they are occupied; each adapter position
        // is also used as the mic position looked up in RoomDataManager.
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, int position) {
        // The parent bind runs first, so the visibility changes below override whatever it set for
        // these views.
        super.onBindViewHolder(holder, position);
        holder.charmText.setVisibility(View.GONE);
        holder.nickInfo.setVisibility(View.GONE);
        holder.vipIcon.setVisibility(View.GONE);
        holder.charmHat.setVisibility(View.GONE);
        holder.headwearSvga.setVisibility(View.GONE);
        holder.headwearView.setVisibility(View.GONE);

        holder.headwearSvga.setVisibility(View.GONE);

        // The state icon and captain badge are looked up by id on every bind, so the inflated
        // layout must contain both.
        ImageView ivState = holder.itemView.findViewById(R.id.iv_state);
        ImageView ivCaptain = holder.itemView.findViewById(R.id.iv_captain);

        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // A queue entry can exist for an empty seat, so a seat counts as occupied only when it
        // also has a chat-room member.
        if (imRoomQueueInfo != null && imRoomQueueInfo.mChatRoomMember != null) {
            // Made visible up front because a recycled holder may still have it hidden from an
            // earlier seat; the EXIT branch and unknown states hide it again.
            ivState.setVisibility(View.VISIBLE);
            if (imRoomQueueInfo.getGameState() == GameState.EXIT) {
                ivState.setVisibility(View.INVISIBLE);
            } else if (imRoomQueueInfo.getGameState() == GameState.READY) {
                ivState.setImageResource(R.drawable.icon_game_ready);
            } else if (imRoomQueueInfo.getGameState() == GameState.NOT_READY) {
                ivState.setImageResource(R.drawable.icon_game_not_ready);
            } else if (imRoomQueueInfo.getGameState() == GameState.PLAYING) {
                ivState.setImageResource(R.drawable.icon_game_playing);
            } else {
                ivState.setVisibility(View.INVISIBLE);
            }

            // The member account is parsed as a number and compared with the room's captain uid;
            // for example, account "1024" with captain uid 1024 shows the badge.
            if (Long.parseLong(imRoomQueueInfo.mChatRoomMember.getAccount()) == RoomDataManager.get().getCaptainUid()) {
                ivCaptain.setVisibility(View.VISIBLE);
            } else {
                ivCaptain.setVisibility(View.INVISIBLE);
            }
        } else {
            ivCaptain.setVisibility(View.INVISIBLE);
            ivState.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Game seats use their own item layout, which supplies iv_state and iv_captain in addition
        // to the views the parent adapter binds.
        return new MicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_rv_game_audio_micro, parent, false));
    }

    /**
     * 更新游戏状态
     */
    public void updateGameState(String account,GameState gameState){
        // If the account is not on a mic, or its seat has no member, nothing changes and no item
        // is refreshed.
        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(account);
        if (imRoomQueueInfo != null && imRoomQueueInfo.mChatRoomMember != null) {
            // The state is stored on the shared queue entry, so onBindViewHolder reads it back
            // when the item is redrawn.
            imRoomQueueInfo.setGameState(gameState);
            notifyItemChanged(RoomDataManager.get().getMicPosition(account));
        }
    }

}
