/*
 * Reads a device IMEI through TelephonyManager's getImei(int) found by reflection, trying slot 0
 * and then slot 1, and keeps the result in a static cache. Once a non-empty value is cached, or
 * more than 20 non-throwing lookups have run, calls return the cache without querying.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * @description: 获取手机设备的IMEI号码
 */
public class ImeiUtils {

    private static final String TAG = ImeiUtils.class.toString();
    private static String cachedImei = "";
    private static int imeiAttempts;

    public static String getImei(Context context) {
        if (TextUtils.isEmpty(cachedImei) && imeiAttempts <= 20) {
            cachedImei = readImeiForSlot(context, 0);
            return TextUtils.isEmpty(cachedImei) ? cachedImei = readImeiForSlot(context, 1)
                    : cachedImei;
        } else {
            return cachedImei;
        }
    }

    private static String readImeiForSlot(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = tm.getClass();
            Method m = c.getMethod("getImei", int.class);
            String imei = (String) m.invoke(tm, slot);
            // Counted only when the reflective call does not throw; a failure returns an empty
            // string.
            imeiAttempts++;
            return imei;
        } catch (Exception ignored) {
            return "";
        }
    }
}
