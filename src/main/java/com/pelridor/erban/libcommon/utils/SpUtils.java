/*
 * Stores and reads typed values in the app's private "share_data" preferences file. The reader
 * picks the typed getter from the runtime type of the default value. The writer picks the typed
 * setter from the value's type and stores anything else as its toString, persisting through
 * EditorApplier. getLong and putLong bind both to the application context from BasicConfig.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {


    public static Object getSharedValue(Context context, String type, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        Object returnValue = null;
        // The default's class must match the type last stored under the key, since
        // SharedPreferences throws ClassCastException on a mismatch. A default of any other type,
        // or null, returns null.
        if (object instanceof String) {
            returnValue = sharedPreferences.getString(type, (String) object);
        } else if (object instanceof Integer) {
            returnValue = sharedPreferences.getInt(type, ((Integer) object).intValue());
        } else if (object instanceof Boolean) {
            returnValue = sharedPreferences.getBoolean(type, ((Boolean) object).booleanValue());
        } else if (object instanceof Float) {
            returnValue = sharedPreferences.getFloat(type, ((Float) object).floatValue());
        } else if (object instanceof Long) {
            returnValue = sharedPreferences.getLong(type, ((Long) object).longValue());
        }
        return returnValue;


    }

    /**
     * 保存
     */
    public static void putSharedValue(Context context, String type, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null object matches no instanceof test and reaches object.toString(), so the value
        // must be non-null.
        if (object instanceof String)
            editor.putString(type, (String) object);
        else if (object instanceof Integer)
            editor.putInt(type, (Integer) object);
        else if (object instanceof Boolean)
            editor.putBoolean(type, (Boolean) object);
        else if (object instanceof Float)
            editor.putFloat(type, (Float) object);
        else if (object instanceof Long)
            editor.putLong(type, (Long) object);
        else
            editor.putString(type, object.toString());
        EditorApplier.applyEditor(editor);

    }

    private static class EditorApplier {

        /**
         * Looked up once, when EditorApplier is first used; null means every write goes through
         * commit.
         */
        private static final Method applyMethod = lookupApplyMethod();

        /**
         * Apply an Preferences.Editor either async or sync.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            // apply updates memory at once and persists asynchronously. If the reflective call
            // throws, control falls through to the blocking commit, so the write still happens.
            try {
                if (null != applyMethod) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }

        /** Returns the method or null if the method is missing. */
        private static Method lookupApplyMethod() {
            Method applyMethod = null;
            try {
                applyMethod = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return applyMethod;
        }
    }

    /**
     * The long stored under key in the app's "share_data" preferences, 0 when there is none.
     */
    public static long getLong(String key) {
        // The 0L default routes getSharedValue to getLong, so the result is never null and the
        // cast unboxes.
        return (Long) getSharedValue(com.pelridor.erban.libcommon.utils.config.BasicConfig.INSTANCE.getAppContext(), key, 0L);
    }

    public static void putLong(String key, long value) {
        // The long is boxed to Long, so putSharedValue stores it with putLong and getLong can read
        // it back.
        putSharedValue(com.pelridor.erban.libcommon.utils.config.BasicConfig.INSTANCE.getAppContext(), key, value);
    }
}
