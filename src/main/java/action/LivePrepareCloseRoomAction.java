/*
 * Dialog listener bound to one LivePrepareFragment: confirming forwards that fragment to the
 * static confirmCloseLiveRoom, while cancelling passes only this listener to
 * DialogHelper.ignoreListener and never touches the fragment.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.LivePrepareFragment;

public final class LivePrepareCloseRoomAction implements CommonDialog.DialogActionListener {
    public final LivePrepareFragment fragment;
    public LivePrepareCloseRoomAction(LivePrepareFragment f) {
        this.fragment = f;
    }
    @Override public final void onConfirm() {
        LivePrepareFragment.confirmCloseLiveRoom(fragment);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
