/*
 * Dialog listener holding only the base fragment: confirming calls its openWalletPage with no
 * arguments, and cancelling passes this listener to DialogUtils.attachListener rather than calling
 * the fragment.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomDetailNoArgAction implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;

    public BaseRoomDetailNoArgAction(BaseRoomDetailFragment baseRoomDetailFragment) {
        this.fragment = baseRoomDetailFragment;
    }

    @Override
    public final void onConfirm() {
        this.fragment.openWalletPage();
    }

    @Override
    public void onCancel() {
        DialogUtils.attachListener(this);
    }
}
