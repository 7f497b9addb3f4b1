/*
 * Reads the app's version name and code from the PackageInfo, looked up again on each call. Any
 * lookup failure becomes null, and the getters then return "" or 0.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version name and code from its package info.
 */
public class VersionUtils {

    private static PackageInfo info(Context context) {
        try {
            // Flags 0 request no extra package details; the version fields are filled regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }
}
