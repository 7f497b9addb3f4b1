package media.player.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device's connectivity for the player: whether a network is up, and its type.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static volatile boolean connected = true;
    private static volatile int networkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        networkType = info == null ? -1 : info.getType();
    }

    public static boolean isConnected() {
        return connected;
    }

    public static int getNetworkType() {
        return networkType;
    }
}
