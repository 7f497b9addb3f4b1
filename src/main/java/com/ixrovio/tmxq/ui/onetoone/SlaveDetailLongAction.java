/*
 * Dialog listener that keeps a long id from construction and, on confirm, passes it to the
 * slave-detail fragment's onIdActionConfirmed; cancelling only hands this listener to
 * DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class SlaveDetailLongAction implements CommonDialog.DialogListener {
    public final VideoRoomSlaveDetailFragment fragment;
    public final long id;

    public SlaveDetailLongAction(VideoRoomSlaveDetailFragment videoRoomSlaveDetailFragment, long id) {
        this.fragment = videoRoomSlaveDetailFragment;
        this.id = id;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onIdActionConfirmed(this.id);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
