package com.ixrovio.tmxq.ui.login;

import com.ixrovio.tmxq.base.dialog.CommonDialog;

/**
 * Confirm/cancel listener of the gender dialogs, in the confirm()/cancel() form they implement.
 */
interface OkCancelDialogListener extends CommonDialog.DialogActionListener {
    void confirm();

    void cancel();

    @Override
    default void onConfirm() {
        confirm();
    }

    @Override
    default void onCancel() {
        cancel();
    }
}
