/*
 * Dialog listener holding one LivePrepareFragment; on confirm it calls the static onHelpRequested
 * with that fragment, and on cancel it passes itself to DialogHelper.ignoreListener.
 */
package action;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.LivePrepareFragment;

public final class LivePrepareHelpAction implements CommonDialog.DialogActionListener {
    public final LivePrepareFragment fragment;
    public LivePrepareHelpAction(LivePrepareFragment f) {
        this.fragment = f;
    }
    @Override public final void onConfirm() {
        LivePrepareFragment.onHelpRequested(fragment);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
