/*
 * Shows toasts under many names, all forwarding to ToastUtils2. Context-free calls go to its short
 * or long text methods. Calls with a context, with or without a duration, go to
 * showToastOnMainThread, with LENGTH_SHORT as the default. Resource ids are resolved to text here
 * before forwarding: with the given context when there is one, otherwise with BasicConfig's app
 * context, which must then be set.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.widget.Toast;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * Shows toasts from any thread; the showing (on the main thread, repeats of the same text held
 * back) is ToastUtils2's.
 */
public class ToastUtils {

    public static void showToast(String text) {
        ToastUtils2.showShortToast(text);
    }

    public static void showToast(int resId) {
        showToast(BasicConfig.INSTANCE.getAppContext().getString(resId));
    }

    public static void showToast(Context context, String text) {
        ToastUtils2.showToastOnMainThread(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        ToastUtils2.showToastOnMainThread(context, text, duration);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId, int duration) {
        ToastUtils2.showToastOnMainThread(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        ToastUtils2.showToastOnMainThread(context, text, duration);
    }

    public static void showShort(String text) {
        showToast(text);
    }

    public static void showLong(String text) {
        // Only this name reaches the long-text method; every other context-free name shows a short
        // toast.
        ToastUtils2.showLongToastText(text);
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        ToastUtils2.showToastOnMainThread(context, text, duration);
    }
}
