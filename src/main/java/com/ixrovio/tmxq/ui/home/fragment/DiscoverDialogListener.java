/*
 * Dialog listener tied to a discover fragment. On confirm it opens the wallet screen; on cancel it
 * passes itself to DialogHelper.ignoreListener.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;

public final class DiscoverDialogListener implements CommonDialog.DialogActionListener {

    public final HomeDiscoverFragment fragment;

    public DiscoverDialogListener(HomeDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // confirm fires.
        MyWalletActivity.start(fragment.requireContext());
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
