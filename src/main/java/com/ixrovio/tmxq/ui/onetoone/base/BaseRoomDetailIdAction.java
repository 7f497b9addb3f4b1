/*
 * Dialog listener that captures a user id at construction and, when the dialog is confirmed, calls
 * the base fragment's setUserMicOnPublic with it; cancelling calls DialogUtils.attachListener with
 * this listener.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomDetailIdAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;
    public final long userId;

    public BaseRoomDetailIdAction(BaseRoomDetailFragment baseRoomDetailFragment, long userId) {
        this.fragment = baseRoomDetailFragment;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        this.fragment.setUserMicOnPublic(this.userId);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
