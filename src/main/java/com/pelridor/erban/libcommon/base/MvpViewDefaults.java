package com.pelridor.erban.libcommon.base;

/**
 * Default MvpView hooks for views that have nothing of their own to do; the hooks are
 * MvpViewHelper's.
 */
public final class MvpViewDefaults {

    private MvpViewDefaults() {
    }

    public static void showToast(MvpView view, String text) {
        MvpViewHelper.showToast(view, text);
    }

    public static void showMessage(MvpView view, int msgId) {
        MvpViewHelper.showMessage(view, msgId);
    }

    public static void attach(MvpView view) {
        MvpViewHelper.attach(view);
    }

    public static void detach(MvpView view) {
        MvpViewHelper.detach(view);
    }

    public static void dismissDialog(MvpView view) {
    }
}
