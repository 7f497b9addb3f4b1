/*
 * Dialog action callbacks: confirming runs RoomMoreOperatorDialog.clearCharm, while cancelling
 * passes this listener to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.room.dialog;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class RoomDialogListener implements CommonDialog.DialogActionListener {

    @Override
    public final void onConfirm() {
        RoomMoreOperatorDialog.clearCharm();
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
