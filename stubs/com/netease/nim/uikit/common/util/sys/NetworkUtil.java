// Stand-in for NetEase NIM UIKit: network state.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;
import com.netease.nim.uikit.api.NimUIKit;

public class NetworkUtil {
    public static boolean isNetAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean getNetworkConnectionStatus(Context context) {
        return isNetAvailable(context);
    }

    /** Tells the user that a request failed, with the failure's message. */
    public static void onFailureToast(Throwable t) {
        Context context = NimUIKit.getContext();
        if (context != null && t != null && t.getMessage() != null) {
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
