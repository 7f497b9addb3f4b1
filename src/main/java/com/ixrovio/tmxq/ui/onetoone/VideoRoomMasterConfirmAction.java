/*
 * Dialog listener that turns a confirm press into a call to confirm on the MasterActionCallback it
 * holds; a cancel never reaches that callback.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomMasterConfirmAction implements CommonDialog.DialogListener {
    public final VideoRoomMasterDetailFragment.MasterActionCallback callback;

    public VideoRoomMasterConfirmAction(VideoRoomMasterDetailFragment.MasterActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        this.callback.confirm();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
