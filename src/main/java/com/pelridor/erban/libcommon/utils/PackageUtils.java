/*
 * Reports whether a package name resolves through PackageManager; empty names and any lookup
 * exception give false.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            if (TextUtils.isEmpty(pkg)) {
                return false;
            }
            // A package that is not installed makes getPackageInfo throw, which is caught below.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info != null;
        } catch (Exception e) {

        }

        return false;
    }
}
