/*
 * Stores text through PrefsUtil with BasicConfig's app context. getString returns the default when
 * the key is absent, so a null default gives null.
 */
package com.pelridor.erban.libcommon.utils;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * Single text values kept in the app's preferences (PrefsUtil's store).
 */
public class PreferenceUtils {

    public static void putString(String key, String value) {
        PrefsUtil.put(BasicConfig.INSTANCE.getAppContext(), key, value);
    }

    public static String getString(String key, String defaultValue) {
        Object value = PrefsUtil.get(BasicConfig.INSTANCE.getAppContext(), key, defaultValue);
        return value == null ? null : value.toString();
    }
}
