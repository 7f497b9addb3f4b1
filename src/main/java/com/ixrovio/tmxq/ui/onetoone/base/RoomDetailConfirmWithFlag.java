/*
 * Confirming calls updateUserMute on the held fragment with the room id and flag fixed at
 * construction. Cancelling hands this listener to DialogUtils.attachListener and leaves the
 * fragment untouched.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Dialog callback that forwards the confirmation to the fragment.
 */
public final class RoomDetailConfirmWithFlag implements CommonDialog.DialogListener {

    public final BaseRoomDetailFragment fragment;
    public final long roomId;
    /**
     * Passed through unchanged as the second argument of updateUserMute.
     */
    public final boolean enabled;

    public RoomDetailConfirmWithFlag(final BaseRoomDetailFragment fragment, final long roomId, final boolean enabled) {
        this.fragment = fragment;
        this.roomId = roomId;
        this.enabled = enabled;
    }

    @Override
    public void onConfirm() {
        fragment.updateUserMute(roomId, enabled);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
