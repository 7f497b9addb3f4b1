/*
 * Shows one MessageToast at a time from any thread and suppresses quick repeats of the same text.
 * Every public entry point uses the application context from BasicConfig. Calls from other threads
 * hop to the main thread through a lazily created Handler, and all paths end in showToastInternal.
 * That method owns the shared static state: the current toast, the last text and when it was
 * shown. Since that state is touched only on the main looper, the sole lock guards Handler
 * creation.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import pb.MessageToast;

public class ToastUtils2 {
    protected static MessageToast toast;

    private static Handler mainHandler = null;
    private static CharSequence lastText;
    private static long lastShowTime;//最近一次显示时间
    private static long currentShowTime;//当前显示时间


    private static void showToastInternal(final Context context, final CharSequence text,
                                          final int duration) {
        // A null context or empty text shows nothing and leaves the timing state unchanged.
        if (context == null || TextUtils.isEmpty(text)) return;

        if (toast == null) {
            toast = MessageToast.makeText(context, text, duration);
            toast.show();
            lastShowTime = SystemClock.uptimeMillis();
            lastText = text;
        } else {
            // A fresh toast is built on every later call. The same text is shown again only when
            // the milliseconds since the last show exceed the duration argument as passed.
            // Different text is shown at once and becomes the new last text.
            toast = MessageToast.makeText(context, text, duration);
            currentShowTime = SystemClock.uptimeMillis();

            if (text.equals(lastText)) {
                if (currentShowTime - lastShowTime > duration) {
                    toast.show();
                    lastShowTime = currentShowTime;
                }
            } else {
                lastText = text;
                toast.setText(text);
                toast.show();
                lastShowTime = currentShowTime;
            }
        }


    }


    private static void dispatchToastString(final Context context, final String text,
                                            final int duration) {
        showToastInternal(context, text, duration);
    }

    private static void dispatchToastSequence(final Context context, final CharSequence text,
                                              final int duration) {
        showToastInternal(context, text, duration);

    }


    public static void showShortToast(String text) {
        // The null context is not used, because showToastOnMainThread always takes the application
        // context.
        showToastOnMainThread(null, text, Toast.LENGTH_SHORT);
    }


    public static void showLongToastRes(final Context context, final int resId) {
        showToastRes(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToastText(String text) {
        showToastOnMainThread(null, text, Toast.LENGTH_LONG);
    }


    public static void showToastRes(final Context context, final int resId, final int duration) {
        // Only this resource lookup uses the given context, so it must be non-null even though the
        // toast itself uses the application context.
        String text = context.getString(resId);
        showToastOnMainThread(context, text, duration);
    }


    /**
     * 和dispatchToastSequence配对使用
     */
    public static void showToastSequence(Context context, CharSequence text, int duration) {
        BasicConfig basicConfig = BasicConfig.INSTANCE;
        final Context appContext = basicConfig.getAppContext();
        // The handler is created under the class lock so that concurrent background callers share
        // one instance; the posted task runs on the main thread later.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            synchronized (ToastUtils2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(() -> dispatchToastSequence(appContext, text, duration));
        } else {
            showToastInternal(appContext, text, duration);
        }
    }

    public static void showLongToastWithContext(Context context, String text) {
        showToastOnMainThread(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastOnMainThread(Context context, String text, int duration) {
        BasicConfig basicConfig = BasicConfig.INSTANCE;
        final Context appContext = basicConfig.getAppContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {

            synchronized (ToastUtils2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(() -> dispatchToastString(appContext, text, duration));
        } else {
            showToastInternal(appContext, text, duration);
        }
    }

    public static void show(String text) {
        showShortToast(text);
    }
}
