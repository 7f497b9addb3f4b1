package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

/**
 * Keeps the user id from dialog creation. Confirm puts the user on the room's blacklist, and
 * cancel hands this listener to DialogUtils.attachListener.
 */
public final class AdminBlackListConfirmAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment<?, ?> fragment;
    public final long userId;

    public AdminBlackListConfirmAction(BaseRoomDetailFragment<?, ?> baseRoomDetailFragment, long userId) {
        this.fragment = baseRoomDetailFragment;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        this.fragment.getMvpPresenter().markBlackListUser(this.userId, true, true);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
