/*
 * Puts the fragment's input view into search mode, attaches the search callback, then restores
 * saved text and brings up the keyboard. roomId and enabled are not read here; ShowGiftRunnable
 * reads them later to open the gift dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import android.view.View;

class DelayedInputSetup implements Runnable {
    final BaseRoomDetailFragment fragment;
    final long roomId;
    final boolean enabled;

    DelayedInputSetup(BaseRoomDetailFragment fragment, long roomId, boolean enabled) {
        this.fragment = fragment;
        this.roomId = roomId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.fragment.getInputMsgView().setSearchMode(true);
        this.fragment.getInputMsgView().setVisibility(View.VISIBLE);
        this.fragment.getInputMsgView().setOnSearchResultListener(new SearchResultListener(this));
        this.fragment.getInputMsgView().clearAndFocus();
        this.fragment.getInputMsgView().restoreSavedText();
        this.fragment.getInputMsgView().showKeyboardDelayed();
    }
}
