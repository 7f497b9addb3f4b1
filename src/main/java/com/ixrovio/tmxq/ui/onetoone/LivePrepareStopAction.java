/*
 * Dialog listener that, on confirm, hands the LivePrepareFragment it was built with to the
 * fragment class's static closeRoomAndRestart.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class LivePrepareStopAction implements CommonDialog.DialogListener {
    public final LivePrepareFragment fragment;

    public LivePrepareStopAction(LivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        LivePrepareFragment.closeRoomAndRestart(fragment);
    }

    @Override
    public void onCancel() {
        // Cancel leaves the fragment alone and only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
