/*
 * Click listener that forwards a click to onDebouncedClick only when at least 500 ms have passed
 * since the last forwarded click.
 */
package com.pelridor.erban.libcommon.listener;

import android.view.View;

/**
 * model: DebouncedClickListener 防止快速点击的OnClickListener
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long intervalMillis = 500;
    private long lastClickTime = 0;

    @Override
    public synchronized void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        long interval = clickTime - lastClickTime;
        // Ignored clicks do not move lastClickTime, so clicks at 1000, 1300 and 1600 ms forward
        // only the first and last.
        if (interval < intervalMillis){
            return;
        }
        lastClickTime = clickTime;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);

}
