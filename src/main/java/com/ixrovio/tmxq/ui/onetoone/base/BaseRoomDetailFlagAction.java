/*
 * Dialog listener that stores a user id and a boolean when the dialog is built, since onConfirm
 * takes no arguments; confirming passes both to the base fragment's updateUserMicMute, id first.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomDetailFlagAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;
    public final long userId;
    public final boolean flag;

    public BaseRoomDetailFlagAction(BaseRoomDetailFragment baseRoomDetailFragment, long userId, boolean flag) {
        this.fragment = baseRoomDetailFragment;
        this.userId = userId;
        this.flag = flag;
    }

    @Override
    public final void onConfirm() {
        this.fragment.updateUserMicMute(this.userId, this.flag);
    }

    @Override
    public void onCancel() {
        // Cancel ignores both stored values.
        DialogUtils.attachListener(this);
    }
}
