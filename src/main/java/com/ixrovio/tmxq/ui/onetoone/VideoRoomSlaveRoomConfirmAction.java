/*
 * Dialog listener that keeps the RoomInfo given at construction and, on confirm, passes that same
 * reference to the fragment's onRoomDialogConfirm.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomSlaveRoomConfirmAction implements CommonDialog.DialogListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final RoomInfo roomInfo;

    public VideoRoomSlaveRoomConfirmAction(VideoRoomSlaveDetailFragment fragment, RoomInfo roomInfo) {
        this.fragment = fragment;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onRoomDialogConfirm(this.roomInfo);
    }

    @Override
    public void onCancel() {
        // Cancel does nothing to the fragment or the room; it only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
