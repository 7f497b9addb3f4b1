// Stand-in for NetEase NIM UIKit: file locations of the app.
package com.netease.nim.uikit.common.util.file;

import android.content.Context;
import java.io.File;

public class FileUtil {
    /** The app's own files folder on external storage, or the internal one when there is none. */
    public static String getAppFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
