package com.qualerix.library_utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * @Description 设备ID工厂类
 */
public class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Process-wide cache. Empty means not yet resolved, so only the first getDeviceId call in a
     * process reads the prefs file.
     */
    private static String deviceId = "";

    /**
     * 生成uuid
     * @param context 上下文
     * @return uuid
     */
    public static String  generatorUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        UUID uuid = UUID.randomUUID();
        String id = uuid.toString();
        // Every call replaces the stored id with a new random one. apply() writes in the
        // background, and the id is returned before it reaches disk.
        prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        return id;
    }

    /**
     * 获取设备id
     * @param context 上下文
     * @return 设备id
     * 此方法有风险不要使用
     */
    @Deprecated
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Locking on the class stops two threads that both find the cache empty from resolving and
        // storing different ids.
        synchronized(DeviceUuidFactory.class) {
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                String id = prefs.getString(PREFS_DEVICE_ID, null);

                UUID uuid;
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = UUID.fromString(id);
                } else {
                    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Use the Android ID unless it's broken, in which case fallback on deviceId,
                    // unless it's not available, then fallback on a random number which we store
                    // to a prefs file
                    if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                        // nameUUIDFromBytes is name-based, so the same ANDROID_ID always maps to
                        // the same UUID.
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    } else {
                        final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        // A null telephony id falls back to a random UUID, which stays stable only
                        // through the prefs write below.
                        uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
                    }

                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                }

                if (uuid == null) {
                    deviceId = generatorUuid(context);
                } else {
                    deviceId = uuid.toString();
                }
            }
            return deviceId;
        }
    }

    /**
     * 获取手机SIM卡的SubscriberId
     * @param context 上下文
     * @return SubscriberId，获取失败时返回空字符串
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getSubscriberId();
            // Null becomes "", and any exception also returns "", so callers never receive null.
            return imei != null ? imei : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
