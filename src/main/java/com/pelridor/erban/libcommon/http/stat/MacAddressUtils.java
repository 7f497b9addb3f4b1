/*
 * Reads the device's hardware address as a string and picks the source by API level.
 * getMacAddress2 is the entry point. Below Android M it asks WifiManager. From M on it first scans
 * the network interfaces, and falls back to WifiManager when the scan yields nothing.
 * hasPermission gates the WifiManager read: it uses the runtime permission check on M and later,
 * and the PackageManager check before that.
 */
package com.pelridor.erban.libcommon.http.stat;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class MacAddressUtils {

    /**
     * Returns false for a null context. On M and later, Context.checkSelfPermission is called
     * through reflection, and any failure in that call also yields false.
     */
    public static boolean hasPermission(Context context, String permission) {

        boolean flag = false;
        if (context == null) {
            return flag;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class class1 = Class.forName("android.content.Context");
                Method method = class1.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                }
            } catch (Throwable e) {
                flag = false;
            }
        } else {
            // Before M, asks PackageManager whether this app's own package holds the permission.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 获取Mac地址
     *
     * @return mac地址
     */
    public static String getMacAddress2(Context context) {
        // Starts empty, so a null context gives an empty string rather than null.
        String macAddress = "";
        if (context == null) {
            return macAddress;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getWifiMacAddress(context);
        } else {
            // The interface scan can return null, which TextUtils.isEmpty treats like an empty
            // string, so both cases trigger the WifiManager fallback.
            macAddress = getInterfaceMacAddress();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getWifiMacAddress(context);
            }
        }
        return macAddress;
    }


    /**
     * Returns the address of the first interface named wlan0 or eth0, in enumeration order.
     * Returns null when neither exists or when enumeration throws.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getInterfaceMacAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = (NetworkInterface) en.nextElement();
                String name = nif.getName();
                if ("wlan0".equals(name) || "eth0".equals(name)) {
                    byte[] data = nif.getHardwareAddress();
                    // A matching interface with a null or empty address ends the search with null,
                    // and later interfaces are not checked.
                    if (data == null || data.length == 0)
                        return null;

                    StringBuilder sb = new StringBuilder();
                    for (byte aData : data) {
                        // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A
                        // and 0xFF give "0A:FF:". The trailing colon is then removed and the text
                        // lowercased, giving "0a:ff".
                        sb.append(String.format("%02X:", aData));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString().toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads the address from the current Wi-Fi connection info only when ACCESS_WIFI_STATE is
     * granted. Without that permission, or on any exception, it returns an empty string.
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (hasPermission(context,Manifest.permission.ACCESS_WIFI_STATE)) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
