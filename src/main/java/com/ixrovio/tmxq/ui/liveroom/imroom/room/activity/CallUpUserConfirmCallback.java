/*
 * Dialog listener that, once the user confirms a CommonDialog, has the held
 * RoomCallUpUserListActivity load its first page again.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.ixrovio.tmxq.base.dialog.CommonDialog;

/**
 * On confirm, makes the activity cancel the call-up.
 */
public final class CallUpUserConfirmCallback implements CommonDialog.DialogListener {

    public final RoomCallUpUserListActivity activity;

    public CallUpUserConfirmCallback(RoomCallUpUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Confirming does nothing beyond this reload.
        this.activity.loadFirstPage();
    }
}
