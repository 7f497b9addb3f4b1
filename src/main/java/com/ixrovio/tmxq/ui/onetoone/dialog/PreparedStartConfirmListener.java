/*
 * Adapts CommonDialog's action listener to a PkPreparedStartDialog: confirming passes the stored
 * room to the dialog's static confirmInvite, and cancelling hands this listener to
 * DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class PreparedStartConfirmListener implements CommonDialog.OnActionListener {
    /**
     * Both fields are final and set once in the constructor, so each instance serves one dialog
     * and room pair.
     */
    public final PkPreparedStartDialog dialog;
    public final HomeRoom room;

    public PreparedStartConfirmListener(PkPreparedStartDialog pkPreparedStartDialog, HomeRoom homeRoom) {
        this.dialog = pkPreparedStartDialog;
        this.room = homeRoom;
    }

    @Override
    public final void onConfirm() {
        PkPreparedStartDialog.confirmInvite(this.dialog, this.room);
    }

    @Override
    public void onCancel() {
        // Cancelling leaves the dialog and room untouched.
        DialogUtils.attachListener(this);
    }
}
