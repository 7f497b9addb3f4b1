/*
 * Dialog callback for a turntable confirmation: confirming passes the held listener to
 * TurntableListener.handleFirstConfirm, and cancelling hands this object to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class VideoRoomDetailFirstDialogListener implements CommonDialog.DialogActionListener {
    /**
     * Stored as given and passed unchanged to the handler on confirm.
     */
    public final TurntableListener listener;

    public VideoRoomDetailFirstDialogListener(TurntableListener turntableListener) {
        this.listener = turntableListener;
    }

    @Override // CommonDialog.DialogActionListener
    public final void onConfirm() {
        TurntableListener.handleFirstConfirm(this.listener);
    }

    @Override // CommonDialog.DialogActionListener
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
