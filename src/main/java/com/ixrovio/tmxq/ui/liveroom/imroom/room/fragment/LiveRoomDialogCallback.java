/*
 * Adapts CommonDialog's confirm and cancel callbacks to one LiveRoomFragment; cancelling passes
 * this callback itself to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class LiveRoomDialogCallback implements CommonDialog.ConfirmCallback {

    /**
     * Set once in the constructor, so each callback instance serves exactly one fragment.
     */
    public final LiveRoomFragment fragment;

    public LiveRoomDialogCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Confirm opens the wallet through LiveRoomFragment.showWallet.
     */
    @Override
    public final void onConfirm() {
        LiveRoomFragment.showWallet(fragment);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
