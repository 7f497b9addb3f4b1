/*
 * Holds four static methods, each taking an IFileCore plus a listener or file and doing nothing,
 * so calls routed through them have no effect.
 */
package com.pelridor.xchat_core.file;

import com.pelridor.xchat_core.listener.UploadFinishLinseren;

import java.io.File;

public final class IFileCoreDefaults {
    public static void $default$addLinseren(IFileCore core, UploadFinishLinseren linseren) {
    }

    public static void $default$removeLinseren(IFileCore core, UploadFinishLinseren linseren) {
    }

    /**
     * The File argument is never read, so a null or nonexistent file passes without error.
     */
    public static void $default$uploadVideoFrame(IFileCore core, File file) {
    }

    public static void $default$uploadAgoraVideoFrame(IFileCore core, File file) {
    }
}
