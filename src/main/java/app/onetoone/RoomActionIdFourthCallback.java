/*
 * Dialog confirm callback holding a fragment and a uid fixed at construction; confirming passes
 * both unchanged to BaseRoomDetailFragment's static onRoomActionIdFourthConfirm handler.
 */
package app.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;

public final class RoomActionIdFourthCallback implements CommonDialog.ConfirmCallback {
    public final BaseRoomDetailFragment fragment;
    public final long uid;

    public RoomActionIdFourthCallback(BaseRoomDetailFragment fragment, long uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.onRoomActionIdFourthConfirm(this.fragment, this.uid);
    }
}
