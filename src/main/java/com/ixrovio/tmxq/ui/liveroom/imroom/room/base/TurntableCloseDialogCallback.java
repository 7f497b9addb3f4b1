/*
 * Callback for the prompt shown when closing a turntable that has participants. Confirm goes
 * through TurntableListener.triggerLeaveTurntable, which shows a wait dialog and calls
 * closeTurntable(false). Cancel passes this callback to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class TurntableCloseDialogCallback implements CommonDialog.DialogActionListener {
    public final TurntableListener listener;

    public TurntableCloseDialogCallback(TurntableListener turntableListener) {
        this.listener = turntableListener;
    }

    @Override
    public final void onConfirm() {
        TurntableListener.triggerLeaveTurntable(listener);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
