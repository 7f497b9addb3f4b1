/*
 * Answers connection questions for callers. The four connectivity checks, which differ only in
 * name, all call NetworkUtils2.isNetworkConnected, and the IP and type queries delegate to it as
 * well. Three checks are local: the SIM country from TelephonyManager, whether the JVM's
 * http.proxyHost property is set, and whether the active network carries a VPN transport.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Connection state for the screens and the HTTP layer; the checks are NetworkUtils2's.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static String getIpAddress(Context context) {
        return NetworkUtils2.getLocalIpAddress(context);
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils2.getNetworkType(context);
    }

    /** The SIM's country code in upper case, or "" without a SIM. */
    public static String getSimCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        // The ISO code is upper-cased with Locale.ROOT, so a device locale such as Turkish cannot
        // change the letters: "us" becomes "US".
        return TextUtils.isEmpty(iso) ? "" : iso.toUpperCase(Locale.ROOT);
    }

    /** True when the system's HTTP proxy is set. */
    public static boolean isBehindProxy() {
        // Only the JVM system property is read, so a proxy set elsewhere but not reflected there
        // is not detected.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isUsingVpn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as no VPN.
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Missing capabilities also count as no VPN.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
