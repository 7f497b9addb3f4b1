/*
 * Callback that opens the game panel by calling startFish(false) on the fragment when a game start
 * is signalled, doing nothing while gameUrl is null or empty.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.text.TextUtils;

import app.game.GameCallback;

class GameStartListener implements GameCallback {
    final VideoRoomDetailFragment fragment;

    GameStartListener(VideoRoomDetailFragment videoRoomDetailFragment) {
        this.fragment = videoRoomDetailFragment;
    }

    @Override
    public void onGameStart() {
        if (TextUtils.isEmpty(fragment.gameUrl)) {
            return;
        }
        fragment.startFish(false);
    }
}
