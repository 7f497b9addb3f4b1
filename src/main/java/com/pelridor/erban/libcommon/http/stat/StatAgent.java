/*
 * Provides one process-wide statistics object. Its event calls only write the event id to the
 * debug log, ignoring the context and map. The user id, channel and lifecycle methods do nothing
 * with their arguments.
 */
package com.pelridor.erban.libcommon.http.stat;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;

import java.util.Map;

public class StatAgent {
    private static volatile StatAgent instance;
    private static final Object lock = new Object();

    private StatAgent() {

    }

    /**
     * Uses double-checked locking on a private lock object; because instance is volatile, a thread
     * that skips the lock still sees a fully built object.
     */
    public static StatAgent getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatAgent();
                }
            }
        }
        return instance;
    }

    public void logEvent(Context context, String eventId, Map<String, String> map) {
        LogUtil.d("onEvent-eventId:" + eventId);
    }

    public void onEvent(Context context, String eventId, Map<String, String> map) {
        logEvent(context, eventId, map);
    }

    public void setUserId(String uid) {

    }

    public void setChannel(String channel) {
    }

    public void onResume(Context context) {

    }

    public void onPause(Context context) {
    }
}
