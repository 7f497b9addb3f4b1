/*
 * Dialog listener that turns a confirm press into a call to dismiss on the MasterActionCallback it
 * holds; a cancel never reaches that callback.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomMasterDismissAction implements CommonDialog.DialogListener {
    public final VideoRoomMasterDetailFragment.MasterActionCallback callback;

    public VideoRoomMasterDismissAction(VideoRoomMasterDetailFragment.MasterActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        this.callback.dismiss();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
