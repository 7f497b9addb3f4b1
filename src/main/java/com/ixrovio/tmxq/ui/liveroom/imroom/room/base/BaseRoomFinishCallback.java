/*
 * Dialog listener that calls finishRoom on the given RoomDetailOperations when the dialog is
 * confirmed, and passes itself to DialogUtils.attachListener when it is cancelled.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomFinishCallback implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment.RoomDetailOperations fragment;

    public BaseRoomFinishCallback(BaseRoomDetailFragment.RoomDetailOperations roomDetailOperations) {
        this.fragment = roomDetailOperations;
    }

    @Override
    public final void onConfirm() {
        this.fragment.finishRoom();
    }

    @Override
    public void onCancel() {
        // Cancelling leaves the room untouched.
        DialogUtils.attachListener(this);
    }
}
