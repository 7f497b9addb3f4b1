/*
 * Dialog confirm callback holding only a fragment; confirming calls BaseRoomDetailFragment's
 * static showWalletPage with that captured fragment.
 */
package app.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;

public final class RoomActionOnlyCallback implements CommonDialog.ConfirmCallback {
    public final BaseRoomDetailFragment fragment;

    public RoomActionOnlyCallback(BaseRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.showWalletPage(this.fragment);
    }
}
