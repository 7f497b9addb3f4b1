/*
 * Dialog listener that, on confirm, hands the LivePrepareFragment it was built with to the
 * fragment class's static openLiveAgreementPage.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class LivePrepareStartAction implements CommonDialog.DialogListener {
    public final LivePrepareFragment fragment;

    public LivePrepareStartAction(LivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        LivePrepareFragment.openLiveAgreementPage(fragment);
    }

    @Override
    public void onCancel() {
        // Cancel does nothing to the fragment; it only passes this listener to
        // DialogUtils.attachListener.
        DialogUtils.attachListener(this);
    }
}
