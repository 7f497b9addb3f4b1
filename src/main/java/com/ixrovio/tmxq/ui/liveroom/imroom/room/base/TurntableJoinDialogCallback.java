/*
 * Callback for the gold join prompt. Confirm goes through
 * TurntableListener.triggerFinishTurntable, which shows a wait dialog and calls the presenter's
 * joinTurntableGame. Cancel passes this callback to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class TurntableJoinDialogCallback implements CommonDialog.DialogActionListener {
    public final TurntableListener listener;

    public TurntableJoinDialogCallback(TurntableListener turntableListener) {
        this.listener = turntableListener;
    }

    @Override
    public final void onConfirm() {
        TurntableListener.triggerFinishTurntable(listener);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
