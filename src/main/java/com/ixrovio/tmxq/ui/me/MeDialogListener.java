/*
 * Bridges a CommonDialog to MeFragment: confirming calls MeFragment.onConfirmOpenLive with the
 * fragment given at construction, and cancelling hands this listener to
 * DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.me;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

public final class MeDialogListener implements CommonDialog.DialogListener {
    public final MeFragment fragment;

    public MeDialogListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        MeFragment.onConfirmOpenLive(this.fragment);
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
