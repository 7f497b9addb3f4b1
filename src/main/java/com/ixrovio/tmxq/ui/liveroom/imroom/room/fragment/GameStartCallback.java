/*
 * Hands a game-start notification to the LiveRoomFragment it was built with, reading that
 * fragment's gameUrl only when the event fires and then calling its startFish(false).
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.text.TextUtils;

import app.game.GameCallback;

class GameStartCallback implements GameCallback {
    final LiveRoomFragment liveRoomFragment;

    GameStartCallback(LiveRoomFragment fragment) {
        this.liveRoomFragment = fragment;
    }

    @Override
    public void onGameStart() {
        // onGameStart does nothing unless the fragment has a non-empty gameUrl.
        if (!TextUtils.isEmpty(this.liveRoomFragment.gameUrl)) {
            this.liveRoomFragment.startFish(false);
        }
    }
}
