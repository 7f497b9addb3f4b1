package com.ixrovio.tmxq.ui.home.fragment;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

/**
 * On confirm, starts going live through the held fragment. On cancel, passes this
 * listener to DialogHelper.ignoreListener.
 */
public final class LivePagerDialogListener implements CommonDialog.DialogActionListener {

    public final HomeLivePagerFragment fragment;

    public LivePagerDialogListener(HomeLivePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.requestLivePermission();
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
