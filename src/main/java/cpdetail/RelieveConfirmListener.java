package cpdetail;

import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.user.cp.CpDetailActivity;

/**
 * Confirm button of the "end the relationship" dialog: ends it on the screen that asked.
 */
public class RelieveConfirmListener implements CommonDialog.DialogActionListener {

    private final CpDetailActivity activity;

    public RelieveConfirmListener(CpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CpDetailActivity.requestRelieveCp(activity);
    }

    @Override
    public void onCancel() {
    }
}
