package com.pelridor.erban.libcommon.net.rxnet.util;

import android.util.Log;

/**
 * Log of the network layer; writes only while enabled (the Retrofit client builder's setLogEnabled).
 */
public class NetLogger {

    private static final String TAG = "RxNet";

    public static boolean enabled = false;

    public static void info(String msg) {
        if (enabled && msg != null) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (enabled && msg != null) {
            Log.e(TAG, msg);
        }
    }
}
