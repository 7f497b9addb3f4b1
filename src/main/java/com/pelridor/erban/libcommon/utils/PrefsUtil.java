/*
 * Keeps single values in the "prefs_util" SharedPreferences. The value's runtime type picks the
 * typed writer. On reading, the default's type picks the typed reader, so it must match the stored
 * type. A null value removes the key, and a missing key returns the caller's default untouched.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's "prefs_util" SharedPreferences; the type of the
 * value (or of the default) picks the typed accessor.
 */
public class PrefsUtil {

    private static final String NAME = "prefs_util";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context reads the same file whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            // Removing on null means a later get returns the default.
            editor.remove(key);
        } else {
            // Any other type is stored as its toString text. A Double 1.5 becomes "1.5" and reads
            // back as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // A missing key returns the default object itself, null included, without reading any
        // typed value.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // The default's type chooses the reader. After put(key, 5), calling get(key, "0") calls
        // getString on an int and throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // String defaults, null defaults and any other type all read as strings here.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
