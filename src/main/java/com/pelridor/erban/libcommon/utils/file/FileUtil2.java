package com.pelridor.erban.libcommon.utils.file;

import android.content.Context;

import java.io.File;

/**
 * File checks and the cache folder under another name.
 */
public class FileUtil2 {

    public static boolean isFileExist(String path) {
        return FileUtils.isFileExist(path);
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
