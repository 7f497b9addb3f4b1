/*
 * Dialog confirm callback holding a fragment and a uid fixed at construction; confirming passes
 * both unchanged to BaseRoomDetailFragment's static onRoomActionIdThirdConfirm handler.
 */
package app.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;

public final class RoomActionIdThirdCallback implements CommonDialog.ConfirmCallback {
    public final BaseRoomDetailFragment fragment;
    public final long uid;

    public RoomActionIdThirdCallback(BaseRoomDetailFragment fragment, long uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.onRoomActionIdThirdConfirm(this.fragment, this.uid);
    }
}
