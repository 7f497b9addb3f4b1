/*
 * Dialog action listener bound to one room. Confirming passes the stored blacklist listener and
 * room id to BlackListClickListener.blockRoom, and cancelling passes this listener to
 * DialogHelper.ignoreListener. Both fields are final and are set once in the constructor.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class RoomDetailDialogCallback implements CommonDialog.DialogActionListener {
    public final BaseRoomDetailFragment.BlackListClickListener callback;
    public final long roomId;

    public RoomDetailDialogCallback(BaseRoomDetailFragment.BlackListClickListener blackListClickListener, long roomId) {
        this.callback = blackListClickListener;
        this.roomId = roomId;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.BlackListClickListener.blockRoom(this.callback, this.roomId);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
