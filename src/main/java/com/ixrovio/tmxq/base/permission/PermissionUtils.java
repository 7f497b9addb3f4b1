/*
 * Requests only start the system prompt; the host must forward its onRequestPermissionsResult
 * here, where the answer is split into granted and denied lists and reported to a
 * PermissionListener. After a refusal, the settings dialog opens the system details page of this
 * app.
 */
package com.ixrovio.tmxq.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests from an activity or fragment, sorting of the results,
 * and the prompt that sends the user to the app's settings after a refusal.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public interface PermissionListener {
        void onPermissionsAllGranted();

        void onPermissionsGranted(int requestCode, List<String> permissions);

        void onPermissionsDenied(int requestCode, List<String> permissions);
    }

    /**
     * A null context counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission; with no permissions and a non-null context the result
     * is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Object host, String rationale, int requestCode, String... permissions) {
        requestPermissions(host, rationale, requestCode, permissions);
    }

    /**
     * Asks for the permissions from a Fragment or an Activity; the answer comes back to the host's
     * onRequestPermissionsResult, which hands it to onRequestPermissionsResult below.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... permissions) {
        // Fragment is checked first, so a fragment's request answers to the fragment's own
        // onRequestPermissionsResult.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result, as when grantResults is shorter, counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Without a listener the result is sorted but not reported.
        if (listener == null) {
            return;
        }
        // Granted ones are reported before denied ones.
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        // For CAMERA granted and RECORD_AUDIO denied: onPermissionsGranted([CAMERA]), then
        // onPermissionsDenied([RECORD_AUDIO]), no all-granted. All-granted needs none denied and
        // at least one granted; empty arrays call nothing.
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            listener.onPermissionsAllGranted();
        }
    }

    /**
     * Explains the refusal and offers the app's settings page, where the permissions can be
     * turned on.
     */
    public static void showPermissionSettingDialog(Object host, String message, int okRes, int cancelRes,
                                                   DialogInterface.OnClickListener cancelListener,
                                                   List<String> permissions) {
        // A fragment without an activity, or a host of any other type, gives null and no dialog.
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity()
                : host instanceof Activity ? (Activity) host : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // okRes and cancelRes are string ids for the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okRes, (dialog, which) -> {
                    // The "package" URI names this app, so the details page opens where its
                    // permissions can be switched on.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(cancelRes, cancelListener)
                .show();
    }
}
