/*
 * Reports whether a package is installed by asking the package manager for its info and treating
 * any failure as not installed.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            // An unknown package makes this throw, and the catch turns that into false.
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return mPackageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

}
