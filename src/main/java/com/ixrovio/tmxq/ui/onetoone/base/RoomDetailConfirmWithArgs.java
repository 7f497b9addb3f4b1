/*
 * When the user confirms, calls skipToRoomPublic on the held fragment with the room id, type and
 * content captured at construction. Cancelling passes this listener to DialogUtils.attachListener
 * and calls nothing on the fragment.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog callback that forwards the confirmation to the fragment.
 */
public final class RoomDetailConfirmWithArgs implements CommonDialog.DialogListener {

    /**
     * All four values are final, so each instance carries exactly one request.
     */
    public final BaseRoomDetailFragment fragment;
    public final long roomId;
    public final int type;
    public final String content;

    public RoomDetailConfirmWithArgs(final BaseRoomDetailFragment fragment, final long roomId, final int type, final String content) {
        this.fragment = fragment;
        this.roomId = roomId;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onConfirm() {
        fragment.skipToRoomPublic(roomId, type, content);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
