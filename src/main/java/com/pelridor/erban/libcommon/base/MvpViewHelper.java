/*
 * Static MvpView hooks that mirror the interface's calls and add attach and detach. None of the
 * bodies reads its arguments.
 */
package com.pelridor.erban.libcommon.base;

/**
 * Static hooks for an mvp view; they currently do nothing.
 */
public final class MvpViewHelper  {

    /**
     * A null view or text is accepted, since neither is dereferenced.
     */
    public static void showToast(MvpView view, String text) {

    }

    public static void showMessage(MvpView view, int msgId) {
    }


    public static void attach(MvpView view) {

    }
    public static void detach(MvpView view) {

    }

    public static void toast(MvpView view, String text) {
    }

    public static void toast(MvpView view, int msgId) {
    }

    public static void dismissDialog(MvpView view) {
    }

    public static void finish(MvpView view) {
    }

}
