/*
 * Keeps one boolean under the key frist_qq in a SharedPreferences file separate from DemoCache's.
 * The flag reads false until set.
 */
package com.pelridor.xchat_core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * Small flags kept on the device.
 */
public class PreferencesUtils {
    private static final String PREFS = "xchat_core_prefs";
    private static final String KEY_FRIST_QQ = "frist_qq";

    private static SharedPreferences prefs() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setFristQQ(boolean value) {
        // apply updates the value in memory at once and writes it to disk in the background.
        prefs().edit().putBoolean(KEY_FRIST_QQ, value).apply();
    }

    public static boolean isFristQQ() {
        return prefs().getBoolean(KEY_FRIST_QQ, false);
    }
}
