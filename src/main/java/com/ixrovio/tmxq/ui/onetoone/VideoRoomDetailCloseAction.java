/*
 * Dialog listener that turns a confirm press into a call to close on the DetailActionCallback
 * given at construction.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomDetailCloseAction implements CommonDialog.DialogListener {
    public final VideoRoomDetailFragment.DetailActionCallback callback;

    public VideoRoomDetailCloseAction(VideoRoomDetailFragment.DetailActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        this.callback.close();
    }

    @Override
    public void onCancel() {
        // Cancel never reaches the callback; it only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
