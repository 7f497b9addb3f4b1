/*
 * Dialog listener that opens the wallet through the BaseRoomDetailFragment when the dialog is
 * confirmed, and passes itself to DialogUtils.attachListener when it is cancelled.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogUtils;

public final class BaseRoomFragmentCallback implements CommonDialog.DialogListener {
    public final BaseRoomDetailFragment fragment;

    public BaseRoomFragmentCallback(BaseRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        this.fragment.openWallet();
    }

    @Override
    public void onCancel() {
        // Cancelling leaves the fragment untouched.
        DialogUtils.attachListener(this);
    }
}
