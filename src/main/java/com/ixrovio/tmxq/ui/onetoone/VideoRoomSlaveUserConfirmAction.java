/*
 * Dialog listener that keeps a user id given at construction and, on confirm, passes it to the
 * fragment's onUserDialogConfirm.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class VideoRoomSlaveUserConfirmAction implements CommonDialog.DialogListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final long userId;

    public VideoRoomSlaveUserConfirmAction(VideoRoomSlaveDetailFragment fragment, long userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onUserDialogConfirm(this.userId);
    }

    @Override
    public void onCancel() {
        // Cancel leaves the fragment untouched and only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
