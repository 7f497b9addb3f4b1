/*
 * Takes the result of the album image picker and passes it on. A file is uploaded only while the
 * activity is still waiting for a new avatar; a progress dialog is shown first, and the upload
 * goes through the registered IFileCore or, if none is registered, a new FileCoreImpl. A null file
 * means picking failed, and the message resource given with it is shown as a toast.
 */
package com.ixrovio.tmxq.ui.user.other;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.file.IFileCore;
import com.ixrovio.tmxq.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

class UploadCallback implements Function2<File, Integer, Unit> {

    final UserInfoModifyActivity activity;

    UploadCallback(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(File file, Integer msgResId) {
        if (file != null) {
            // pendingAvatarUpload may have been cleared since the picker opened, by a photo or
            // voice action, and in that case the picked file is dropped.
            if (activity.isPendingAvatarUpload()) {
                activity.getDialogManager().showProgressDialog(activity, activity.getString(R.string.wait_please));
                if (CoreNotifier.getCore(IFileCore.class) != null) {
                    CoreNotifier.getCore(IFileCore.class).upload(file);
                } else {
                    FileCoreImpl fileCore = new FileCoreImpl();
                    fileCore.upload(file);
                }
            }
        } else {
            activity.toast(msgResId.intValue());
        }
        return null;
    }
}
