/*
 * Handles the image picker's result for the room cover. When a file is picked, it shows a wait
 * dialog and hands the file to the file core for upload. When no file comes back, it toasts the
 * error string id it was given instead. The activity's onUpload and onUploadFail handlers dismiss
 * that dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.file.IFileCore;
import com.ixrovio.tmxq.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

class FileUploadCallback implements Function2<File, Integer, Unit> {
    final RoomSettingActivity activity;

    FileUploadCallback(RoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(File file, Integer errorStringId) {
        if (file != null) {
            activity.getDialogManager().showProgressDialog(activity, activity.getString(R.string.wait_please));
            // When no registered file core is found, a new FileCoreImpl is built so the upload
            // still starts.
            if (CoreNotifier.getCore(IFileCore.class) != null) {
                CoreNotifier.getCore(IFileCore.class).upload(file);
            } else {
                FileCoreImpl fileCore = new FileCoreImpl();
                fileCore.upload(file);
            }
        } else {
            activity.toast(errorStringId);
        }
        // The Kotlin Function2 contract needs a Unit, and null is returned since nothing reads it.
        return null;
    }
}
