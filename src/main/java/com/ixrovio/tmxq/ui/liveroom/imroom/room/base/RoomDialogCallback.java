/*
 * Callback for a room confirm dialog. Confirm forwards to the fragment's static
 * onRoomDialogConfirmed. Cancel only passes this callback to DialogHelper.ignoreListener and does
 * nothing with the fragment.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class RoomDialogCallback implements CommonDialog.DialogActionListener {
    public final BaseRoomDetailFragment fragment;

    public RoomDialogCallback(BaseRoomDetailFragment baseRoomDetailFragment) {
        this.fragment = baseRoomDetailFragment;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.onRoomDialogConfirmed(fragment);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
