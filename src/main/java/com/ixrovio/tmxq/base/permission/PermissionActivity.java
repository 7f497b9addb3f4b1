package com.ixrovio.tmxq.base.permission;

/**
 * Permission types shared by the screens that ask for runtime permissions.
 */
public final class PermissionActivity {

    private PermissionActivity() {
    }

    /**
     * Told once every permission a screen asked for is granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
