// Replacement for XXPermissions (not served): asks for runtime permissions (and the overlay permission through its
// settings screen) from a hidden fragment, then reports granted and denied ones to the OnPermissionCallback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects permission names; request reports at once when all are held, and with no usable
 * FragmentActivity it reports the missing ones denied without asking. Otherwise it adds a hidden
 * PermissionFragment to the activity. That fragment opens the overlay settings screen first when
 * that permission is missing, then asks for the runtime ones. Finally it rechecks every name,
 * reports through the callback and removes itself.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext());
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!granted(context, name)) {
                return false;
            }
        }
        return true;
    }

    static boolean granted(Context context, String name) {
        if (Permission.SYSTEM_ALERT_WINDOW.equals(name)) {
            return Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (!granted(context, name)) {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            report(callback, denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(new ArrayList<>(permissions), denied, callback);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    void report(OnPermissionCallback callback, List<String> denied) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        // doNotAskAgain is always false in this stub, unlike XXPermissions, which passes true when
        // a permission has been denied for good.
        callback.onDenied(denied, false);
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof Activity) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hidden fragment that asks, waits for the answer and removes itself. */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_RUNTIME = 1025;
        private static final int REQUEST_OVERLAY = 1026;
        private List<String> all;
        private List<String> asked;
        private OnPermissionCallback callback;

        void setRequest(List<String> all, List<String> asked, OnPermissionCallback callback) {
            this.all = all;
            this.asked = asked;
            this.callback = callback;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (asked == null) {
                return;
            }
            List<String> runtime = new ArrayList<>(asked);
            if (runtime.remove(Permission.SYSTEM_ALERT_WINDOW)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY);
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_OVERLAY) {
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String name : asked) {
                if (!Permission.SYSTEM_ALERT_WINDOW.equals(name) && !granted(requireContext(), name)) {
                    runtime.add(name);
                }
            }
            if (runtime.isEmpty()) {
                finish();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_RUNTIME) {
                finish();
            }
        }

        private void finish() {
            List<String> denied = new ArrayList<>();
            for (String name : all) {
                if (!granted(requireContext(), name)) {
                    denied.add(name);
                }
            }
            if (callback != null) {
                if (denied.isEmpty()) {
                    callback.onGranted(new ArrayList<>(all), true);
                } else {
                    XXPermissions request = XXPermissions.with(requireContext()).permission(all);
                    request.report(callback, denied);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
