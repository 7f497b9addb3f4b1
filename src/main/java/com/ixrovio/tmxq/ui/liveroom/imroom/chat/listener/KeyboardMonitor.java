/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame on each global layout. The first layout records a baseline. After that, a drop of more
 * than 200 px reports an open with the drop, a rise of more than 200 px reports a close with the
 * rise, and each report moves the baseline. attach connects a new monitor to a listener that is
 * held only weakly.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.chat.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * 键盘监听器
 */
public class KeyboardMonitor {
    private int lastHeight;
    private View decorView;
    private WeakReference<KeyboardListener> listenerRef;

    public KeyboardMonitor(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Once the listener is garbage-collected, callbacks stop, but the layout
                        // listener stays registered.
                        KeyboardListener listener = listenerRef.get();
                        if (listener == null) {
                            return;
                        }
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int nowHeight = rect.height();
                        // Zero means no baseline has been recorded yet.
                        if (lastHeight == 0) {
                            lastHeight = nowHeight;
                            return;
                        }
                        if (lastHeight == nowHeight) {
                            return;
                        }
                        // 可见高度变化超过200像素时才回调
                        if (lastHeight - nowHeight > 200) {
                            listener.onKeyboardOpen(lastHeight - nowHeight);
                            lastHeight = nowHeight;
                            return;
                        }
                        if (nowHeight - lastHeight > 200) {
                            listener.onKeyboardClose(nowHeight - lastHeight);
                            lastHeight = nowHeight;
                            return;
                        }
                    }
                }
        );
    }

    /**
     * 监听activity的软键盘弹起和收起
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        // The monitor is not stored; it stays reachable through the anonymous layout listener,
        // which references it.
        KeyboardMonitor monitor = new KeyboardMonitor(activity);
        monitor.setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        listenerRef = new WeakReference<>(listener);
    }


    public interface KeyboardListener {
        // 键盘弹起
        void onKeyboardOpen(int keyboardHeight);

        void onKeyboardClose(int formerKeyboardHeight);
    }
}
