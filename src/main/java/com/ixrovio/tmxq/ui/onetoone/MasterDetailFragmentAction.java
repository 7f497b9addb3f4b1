/*
 * Dialog listener bound to one VideoRoomMasterDetailFragment: confirming calls the fragment's
 * onActionConfirmed with no arguments, and cancelling passes this listener to
 * DialogUtils.attachListener instead of calling the fragment.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class MasterDetailFragmentAction implements CommonDialog.DialogListener {
    public final VideoRoomMasterDetailFragment fragment;

    public MasterDetailFragmentAction(VideoRoomMasterDetailFragment videoRoomMasterDetailFragment) {
        this.fragment = videoRoomMasterDetailFragment;
    }

    @Override
    public final void onConfirm() {
        this.fragment.onActionConfirmed();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
