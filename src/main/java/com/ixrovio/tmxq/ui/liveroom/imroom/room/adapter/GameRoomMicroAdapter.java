package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;

import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;

import app.micro.MultiMicAdapter;

/**
 * Mic seats of the game room: the multi-audio seats in game mode, each seat carrying its
 * player's game state.
 */
public class GameRoomMicroAdapter extends MultiMicAdapter {

    public GameRoomMicroAdapter(Context context, MultiAudioMicroView microView) {
        super(context, microView);
        setGameMode(true);
    }

    /**
     * The player uid is now in state: the seat holding uid keeps the state and is redrawn. A uid
     * on no seat changes nothing.
     */
    public void updateGameState(String uid, GameState state) {
        IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(uid);
        if (queueInfo == null) {
            return;
        }
        queueInfo.setGameState(state);
        int position = RoomDataManager.get().getMicPosition(uid);
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }
}
