package com.pelridor.erban.libcommon.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files for pictures the app takes or crops: named files in the app's own pictures folder
 * (external when mounted, else internal), which the camera and cropper can write to through the
 * app's FileProvider.
 */
public class FileCreator {

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /** The file of that name in the pictures folder (not created). */
    public static File getFile(Context context, String name) {
        return new File(picturesDir(context), name);
    }

    /** The file of that name in the pictures folder, created empty when missing. */
    public static File createFile(Context context, String name) {
        File file = getFile(context, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File create(Context context, String name) {
        return createFile(context, name);
    }
}
