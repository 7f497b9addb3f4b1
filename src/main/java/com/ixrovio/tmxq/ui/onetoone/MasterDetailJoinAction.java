/*
 * Dialog listener that stores a master-detail fragment and the RoomInfo given at construction,
 * since onConfirm takes no arguments; confirming hands that same room to the fragment's
 * onRoomActionConfirmed.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class MasterDetailJoinAction implements CommonDialog.DialogListener {
    public final VideoRoomMasterDetailFragment fragment;
    public final RoomInfo roomInfo;

    public MasterDetailJoinAction(VideoRoomMasterDetailFragment videoRoomMasterDetailFragment, RoomInfo roomInfo) {
        this.fragment = videoRoomMasterDetailFragment;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onRoomActionConfirmed(this.roomInfo);
    }

    @Override
    public void onCancel() {
        // Cancel leaves the fragment and the stored room untouched.
        DialogUtils.attachListener(this);
    }
}
