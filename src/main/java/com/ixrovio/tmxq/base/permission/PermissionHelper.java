/*
 * Each method passes its arguments unchanged to the matching PermissionUtils method, so results
 * and callbacks are the same.
 */
package com.ixrovio.tmxq.base.permission;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * The fragment-side name of the permission helpers; the work is done by PermissionUtils.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * A PermissionsCallback can be passed wherever a PermissionListener is expected.
     */
    public interface PermissionsCallback extends PermissionUtils.PermissionListener {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    /**
     * host must be a Fragment or an Activity; for any other object no request is made.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... permissions) {
        PermissionUtils.requestPermissions(host, rationale, requestCode, permissions);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionUtils.PermissionListener listener) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Shows nothing when the host has no activity or it is finishing.
     */
    public static void showSettingsDialog(Object host, String message, int okRes, int cancelRes,
                                          DialogInterface.OnClickListener cancelListener, List<String> permissions) {
        PermissionUtils.showPermissionSettingDialog(host, message, okRes, cancelRes, cancelListener, permissions);
    }
}
