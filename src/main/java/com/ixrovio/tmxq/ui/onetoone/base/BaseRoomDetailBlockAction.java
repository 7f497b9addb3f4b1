/*
 * Dialog listener that stores a user id when the dialog is built; confirming calls the base
 * fragment's muteUserSpeechUpdate with that id, and cancelling passes this listener to
 * DialogUtils.attachListener without touching the fragment.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomDetailBlockAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;
    public final long userId;

    public BaseRoomDetailBlockAction(BaseRoomDetailFragment baseRoomDetailFragment, long userId) {
        this.fragment = baseRoomDetailFragment;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        this.fragment.muteUserSpeechUpdate(this.userId);
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
