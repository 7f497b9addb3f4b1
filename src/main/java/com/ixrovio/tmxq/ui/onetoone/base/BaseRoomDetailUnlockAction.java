package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Keeps the user id from dialog creation. Confirm passes it to updatePeerMuteState, and cancel
 * hands this listener to DialogUtils.attachListener.
 */
public final class BaseRoomDetailUnlockAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;
    public final long userId;

    public BaseRoomDetailUnlockAction(BaseRoomDetailFragment baseRoomDetailFragment, long userId) {
        this.fragment = baseRoomDetailFragment;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        this.fragment.updatePeerMuteState(this.userId);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
