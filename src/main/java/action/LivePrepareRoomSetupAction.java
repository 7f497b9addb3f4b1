/*
 * Dialog listener holding one LivePrepareFragment; confirm forwards it to the static
 * confirmRoomSetup, and cancel hands this listener to DialogHelper.ignoreListener without calling
 * the fragment.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.LivePrepareFragment;

public final class LivePrepareRoomSetupAction implements CommonDialog.DialogActionListener {
    public final LivePrepareFragment fragment;
    public LivePrepareRoomSetupAction(LivePrepareFragment f) {
        this.fragment = f;
    }
    @Override public final void onConfirm() {
        LivePrepareFragment.confirmRoomSetup(fragment);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
