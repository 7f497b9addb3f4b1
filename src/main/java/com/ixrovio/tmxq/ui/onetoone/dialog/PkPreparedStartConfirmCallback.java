/*
 * Connects a common confirm dialog to the PK start flow. Confirming calls
 * PkPreparedStartDialog.inviteRoom with the dialog and room captured at construction, and
 * cancelling passes this listener to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class PkPreparedStartConfirmCallback implements CommonDialog.DialogActionListener {
    public final PkPreparedStartDialog pkStartDialog;
    public final HomeRoom room;

    public PkPreparedStartConfirmCallback(PkPreparedStartDialog pkStartDialog, HomeRoom room) {
        this.pkStartDialog = pkStartDialog;
        this.room = room;
    }

    @Override
    public final void onConfirm() {
        PkPreparedStartDialog.inviteRoom(pkStartDialog, room);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
