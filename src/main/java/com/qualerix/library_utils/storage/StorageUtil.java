package com.qualerix.library_utils.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Directories of the app's files. The root is the given path, or else the app's external files
 * folder when storage is mounted, or else its internal files folder. Each StorageType is a folder
 * under the root, made on init; paths end with '/'.
 */
public class StorageUtil {

    private static boolean isInitSuccess = false;
    private static String rootPath;

    public static synchronized void init(Context context, String root) {
        if (TextUtils.isEmpty(root)) {
            File dir = isExternalStorageExist() ? context.getExternalFilesDir(null) : null;
            if (dir == null) {
                dir = context.getFilesDir();
            }
            root = dir.getAbsolutePath();
        }
        rootPath = root.endsWith("/") ? root : root + "/";
        for (StorageType type : StorageType.values()) {
            new File(rootPath + type.getStorageDirectoryName()).mkdirs();
        }
        isInitSuccess = true;
    }

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static String getDirectoryByDirType(StorageType type) {
        if (rootPath == null) {
            return null;
        }
        String path = rootPath + type.getStorageDirectoryName();
        new File(path).mkdirs();
        return path;
    }

    public static String getSystemImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null) {
            dir.mkdirs();
            return dir.getAbsolutePath() + "/";
        }
        return getDirectoryByDirType(StorageType.TYPE_IMAGE);
    }
}
