/*
 * Dialog callback for stopping a PK: confirming passes the held listener to
 * PkConnectStateListener.invokeStopPk, and cancelling the dialog hands this object to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class VideoRoomMasterDetailSecondDialogListener implements CommonDialog.DialogActionListener {
    /**
     * Stored as given and passed unchanged to invokeStopPk on confirm.
     */
    public final PkConnectStateListener listener;

    public VideoRoomMasterDetailSecondDialogListener(PkConnectStateListener pkConnectStateListener) {
        this.listener = pkConnectStateListener;
    }

    @Override // CommonDialog.DialogActionListener
    public final void onConfirm() {
        PkConnectStateListener.invokeStopPk(this.listener);
    }

    @Override // CommonDialog.DialogActionListener
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
