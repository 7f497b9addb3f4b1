/*
 * Dialog confirm callback that captures a fragment, a uid and a boolean flag at construction, then
 * on confirm passes all three unchanged to BaseRoomDetailFragment's static
 * onRoomActionFlagAltConfirm.
 */
package app.onetoone;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;

public final class RoomActionFlagAltCallback implements CommonDialog.ConfirmCallback {
    public final BaseRoomDetailFragment fragment;
    public final long uid;
    public final boolean flag;

    public RoomActionFlagAltCallback(BaseRoomDetailFragment fragment, long uid, boolean flag) {
        this.fragment = fragment;
        this.uid = uid;
        this.flag = flag;
    }

    @Override
    public final void onConfirm() {
        BaseRoomDetailFragment.onRoomActionFlagAltConfirm(this.fragment, this.uid, this.flag);
    }
}
