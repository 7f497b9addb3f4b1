/*
 * Wraps ConnectivityManager, WifiManager and TelephonyManager queries behind static helpers that
 * reduce network state to booleans, small integer codes, carrier labels and a dotted IPv4 string.
 * Most methods go through the active NetworkInfo, fetching the connectivity service from the
 * application context when handed an Activity. getNetworkType builds on getActiveNetworkInfo2,
 * getCarrierName on getSimOperator2, getLocalIpAddress on formatIpAddress, and isNetworkAvailable
 * is an alias of isNetworkConnected.
 */
package com.pelridor.erban.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public class NetworkUtils2 {

	private static final String TAG = NetworkUtils2.class.toString();

	/**
	 * Returns null instead of throwing when getActiveNetworkInfo fails, so callers must handle
	 * null both for no network and for an error.
	 */
	public static NetworkInfo getActiveNetworkInfo2(Context context) {
		final ConnectivityManager cm;
		if (context instanceof Activity) {
			cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
		} else {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		try {
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			Log.e("NetworkUtils", "error on getActiveNetworkInfo " + e.toString());
		}
		return null;
	}

	/**
	 * Returns an address only for a connected mobile or Wi-Fi network, and null for any other
	 * type, no connection, or no active network.
	 */
	public static String getLocalIpAddress(Context context) {
		ConnectivityManager cm;
		NetworkInfo info;
		if (context instanceof Activity) {
			cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		} else {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		}
		if (info != null) {
			if (info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					try {
						// On mobile data the first non-loopback IPv4 address across all interfaces
						// is returned, in enumeration order; IPv6 addresses are skipped.
						for (Enumeration<NetworkInterface> en = NetworkInterface
								.getNetworkInterfaces(); en.hasMoreElements();) {
							NetworkInterface intf = en.nextElement();
							for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
									.hasMoreElements();) {
								InetAddress inetAddress = enumIpAddr.nextElement();
								if (!inetAddress.isLoopbackAddress()
										&& inetAddress instanceof Inet4Address) {
									return inetAddress.getHostAddress();
								}
							}
						}
					} catch (SocketException ex) {
						ex.printStackTrace();
					}
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
					// WifiInfo packs the address into an int that formatIpAddress unpacks low byte
					// first.
					int ip = wifiInfo.getIpAddress();
					return formatIpAddress(ip);
				}
			}
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	public static String getNetworkCountryIso(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			return telManager.getNetworkCountryIso();
		} else {
			// Only a missing TelephonyManager yields "Unknown"; an empty ISO string from the
			// system is returned unchanged.
			return "Unknown";
		}
	}

	/**
	 * Maps the active network to a code: 1 for Wi-Fi or WiMAX, 3 or 2 for the two listed groups of
	 * mobile subtypes, and 5 for any other subtype, any other network type, or no active network.
	 */
	public static int getNetworkType(Context context) {
		// 5 is the starting value, so network types not matched by the switch keep it.
		int netType = 5;
		NetworkInfo info = getActiveNetworkInfo2(context);
		if (info != null) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_WIMAX: {
				netType = 1;
				break;
			}
			case ConnectivityManager.TYPE_MOBILE: {
                int type = info.getSubtype();
                if (type == TelephonyManager.NETWORK_TYPE_LTE
                        || type == TelephonyManager.NETWORK_TYPE_HSPAP
                        || type == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| type == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| type == TelephonyManager.NETWORK_TYPE_HSPA
						|| type == TelephonyManager.NETWORK_TYPE_HSUPA
						|| type == TelephonyManager.NETWORK_TYPE_HSDPA
                        || type == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || type == TelephonyManager.NETWORK_TYPE_EHRPD
                        || type == TelephonyManager.NETWORK_TYPE_1xRTT
                        || type == TelephonyManager.NETWORK_TYPE_UMTS) {
                    netType = 3;
                } else if (type == TelephonyManager.NETWORK_TYPE_CDMA
                        || type == TelephonyManager.NETWORK_TYPE_GPRS
                        || type == TelephonyManager.NETWORK_TYPE_EDGE
                        || type == TelephonyManager.NETWORK_TYPE_IDEN) {
					netType = 2;
				} else {
					netType = 5;
				}
				break;
			}
			}
		}
		return netType;
	}

	/**
	 * Labels are chosen by the operator code's prefix; an empty or null code, or any unlisted
	 * prefix, gives "Unknown".
	 */
	public static String getCarrierName(Context context) {
		String carrier = getSimOperator2(context);
		if (StringUtils2.isEmpty(carrier)) {
			return "Unknown";
		}
		if (carrier.startsWith("46003") || carrier.startsWith("46005")) {
			return "CTL";
		} else if (carrier.startsWith("46001") || carrier.startsWith("46006")) {
			return "UNICOM";
		} else if (carrier.startsWith("46000") || carrier.startsWith("46002")
				|| carrier.startsWith("46007") || carrier.startsWith("46020")) {
			return "CMCC";
		}
		return "Unknown";
	}

    public static String getSimOperator2(Context context) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSimOperator();
	}

	/**
	 * The lowest byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1.
	 */
	public static String formatIpAddress(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
				+ ((ip >> 24) & 0xFF);
	}

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = null;
        if (context instanceof Activity) {
            manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        } else {
            manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // && binds tighter than ||, so this reads as connected, or else available and
        // connected-or-connecting.
        return info.isConnected() || info.isAvailable()
                && info.isConnectedOrConnecting();
    }

    public static boolean isNetworkStrictlyAvailable(Context context) {
        if (context == null) {
            Log.e("netcheck", "isNetworkStrictlyAvailable context is NULL");
            return false;
        }
        ConnectivityManager manager = null;
        if (context instanceof Activity) {
            manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        } else {
            manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }

        if (manager == null) {
            Log.e("netcheck", "isNetworkStrictlyAvailable connectivityManager is NULL");
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean available = false;
        // Stricter than isNetworkConnected: the network must report both available and connected.
        if (info != null && info.isAvailable() && info.isConnected()) {
            available = true;
        }

        // Failures are logged with the network type and flags to explain the false result.
        if (!available) {
            String msg;
            if (info == null) {
                msg = "no active network";
            } else {
                msg = "network type = " + info.getType() + ", "
                        + (info.isAvailable() ? "available" : "inavailable") + ", "
                        + (info.isConnected() ? "" : "not") + " connected";
            }
            Log.i("network", msg);
        }
        return available;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
