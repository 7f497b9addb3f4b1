/*
 * Shared single listener for a common dialog. Confirming clears the charm through
 * RoomMoreOperatorDialog. Cancelling passes this same instance back to DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.room.dialog;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class RoomMoreDialogCallback implements CommonDialog.DialogListener {

    public static final RoomMoreDialogCallback INSTANCE = new RoomMoreDialogCallback();

    private RoomMoreDialogCallback() {

    }

    @Override
    public final void onConfirm() {
        RoomMoreOperatorDialog.clearCharm();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
