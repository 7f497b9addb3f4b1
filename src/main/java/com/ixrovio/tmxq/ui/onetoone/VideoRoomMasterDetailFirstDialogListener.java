/*
 * Dialog callback for cancelling a PK: confirming passes the held listener to
 * PkConnectStateListener.invokeCancelPk, and cancelling the dialog hands this object to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class VideoRoomMasterDetailFirstDialogListener implements CommonDialog.DialogActionListener {
    /**
     * Stored as given and passed unchanged to invokeCancelPk on confirm.
     */
    public final PkConnectStateListener listener;

    public VideoRoomMasterDetailFirstDialogListener(PkConnectStateListener pkConnectStateListener) {
        this.listener = pkConnectStateListener;
    }

    @Override // CommonDialog.DialogActionListener
    public final void onConfirm() {
        PkConnectStateListener.invokeCancelPk(this.listener);
    }

    @Override // CommonDialog.DialogActionListener
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
