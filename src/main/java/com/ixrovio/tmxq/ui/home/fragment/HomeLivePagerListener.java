/*
 * Dialog listener tied to a HomeLivePagerFragment: confirming has the fragment exit its room and
 * start a live broadcast, while cancelling passes this listener to DialogUtils.attachListener.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class HomeLivePagerListener implements CommonDialog.DialogListener {
    public final HomeLivePagerFragment fragment;

    @Override
    public final void onConfirm() {
        fragment.exitRoomAndStartLive();
    }

    public HomeLivePagerListener(HomeLivePagerFragment homeLivePagerFragment) {
        this.fragment = homeLivePagerFragment;
    }

    @Override
    public void onCancel(){
        DialogUtils.attachListener(this);
    }

}
