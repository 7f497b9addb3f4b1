/*
 * Answers whether a path names an existing regular file: null or empty paths and directories give
 * false. isFileExists and exists are the same check under other names, and createFile forwards to
 * FileCreator.
 */
package com.pelridor.erban.libcommon.utils.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * File checks for downloads and the picture file helper.
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    public static boolean exists(String path) {
        return isFileExist(path);
    }

    public static File createFile(Context context, String name) {
        return FileCreator.createFile(context, name);
    }
}
