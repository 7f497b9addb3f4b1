/*
 * Dialog listener that turns a confirm press into a call to confirm on the DetailActionCallback
 * given at construction.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomDetailConfirmAction implements CommonDialog.DialogListener {
    public final VideoRoomDetailFragment.DetailActionCallback callback;

    public VideoRoomDetailConfirmAction(VideoRoomDetailFragment.DetailActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        this.callback.confirm();
    }

    @Override
    public void onCancel() {
        // Cancel never reaches the callback; it only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
