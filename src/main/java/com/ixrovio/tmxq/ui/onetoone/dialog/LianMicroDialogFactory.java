/*
 * Turns a link-mic status into the matching dialog: status 1 yields the apply dialog and status 2
 * the wait dialog, and both receive the listener and the full status info.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;

public class LianMicroDialogFactory {

    public interface LianMicroDialogListener {
        void onApply();

        void onWait();

        void onClose();
    }

    public static BaseDialogFragment createDialog(@NonNull LianMicroStatusInfo statusInfo,
                                                  LianMicroDialogListener listener) {
        int status = statusInfo.getStatus();
        switch (status) {
            case 1:
                return LianMicroApplyDialog.newInstance(statusInfo, listener);
            case 2:
                return LianMicroWaitDialog.newInstance(statusInfo, listener);
            // Any other status, including zero or a negative value, lands here and passes only the
            // status message on, so the listener is dropped.
            default:
                return LianMicroCloseDialog.newInstance(statusInfo.getMessage());
        }
    }
}
