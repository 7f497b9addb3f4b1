/*
 * Dialog listener that captures a slave-detail fragment, a RoomInfo and a string at construction,
 * because onConfirm receives no arguments; confirming forwards the room and the string, in that
 * order, to the fragment's two-argument onRoomActionConfirmed.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class SlaveDetailJoinAction implements CommonDialog.DialogListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final RoomInfo roomInfo;
    public final String text;

    public SlaveDetailJoinAction(VideoRoomSlaveDetailFragment videoRoomSlaveDetailFragment, RoomInfo roomInfo, String str) {
        this.fragment = videoRoomSlaveDetailFragment;
        this.roomInfo = roomInfo;
        this.text = str;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onRoomActionConfirmed(this.roomInfo, this.text);
    }

    @Override
    public void onCancel() {
        // Cancelling does not touch the fragment or either stored value.
        DialogUtils.attachListener(this);
    }
}
