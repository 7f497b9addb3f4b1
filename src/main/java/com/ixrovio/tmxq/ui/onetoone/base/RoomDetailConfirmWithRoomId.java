/*
 * Confirming calls muteUserSpeechPublic on the held fragment with the room id fixed at
 * construction. Cancelling only hands this listener to DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog callback that forwards the confirmation to the fragment.
 */
public final class RoomDetailConfirmWithRoomId implements CommonDialog.DialogListener {

    public final BaseRoomDetailFragment fragment;
    /**
     * The only value forwarded on confirm.
     */
    public final long roomId;

    public RoomDetailConfirmWithRoomId(final BaseRoomDetailFragment fragment, final long roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onConfirm() {
        fragment.muteUserSpeechPublic(roomId);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
