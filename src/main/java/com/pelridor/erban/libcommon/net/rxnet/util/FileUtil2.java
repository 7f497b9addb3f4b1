package com.pelridor.erban.libcommon.net.rxnet.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the network layer.
 */
public class FileUtil2 {

    /** The app's external cache folder when there is one, else its internal cache folder. */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
