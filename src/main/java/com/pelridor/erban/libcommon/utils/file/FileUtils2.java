package com.pelridor.erban.libcommon.utils.file;

import android.content.Context;

import java.io.File;

/**
 * Cache folders: a named folder under the app's cache (external when there is one), made when
 * missing.
 */
public class FileUtils2 {

    public static File getCacheDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    public static File getDiskCacheDir(Context context, String name) {
        return getCacheDir(context, name);
    }
}
