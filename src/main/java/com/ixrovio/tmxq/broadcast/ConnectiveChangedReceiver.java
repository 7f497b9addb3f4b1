/*
 * A single shared receiver that tracks the connection state and tells each added listener when it
 * changes. The first `registerConnectiveChange` call with a context registers the receiver on the
 * application context and records the current state. Each later connectivity broadcast reads the
 * state again, keeps the new value and, only when it differs from the old one, calls one callback
 * on every listener, chosen from the old and new states. Listeners are added without duplicates
 * and removed individually; removing one does not unregister the receiver.
 */
package com.ixrovio.tmxq.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcast and tells the registered screens how the connection
 * changed: Wi-Fi to mobile data and back, lost, or newly connected.
 */
public class ConnectiveChangedReceiver extends BroadcastReceiver {

    /**
     * The only states compared: no connection, Wi-Fi, and any other connected network type.
     */
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    public interface ConnectiveCallback extends connective.ConnectiveListener {
    }

    public interface NetworkChangeListener extends connective.ConnectiveListener {
    }

    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully built instance,
     * so at most one receiver is ever created.
     */
    private static volatile ConnectiveChangedReceiver instance;

    /**
     * A copy-on-write list lets a listener unregister, or another listener be added, while
     * `onReceive` is iterating, without a `ConcurrentModificationException`.
     */
    private final List<connective.ConnectiveListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds -1 until registration records the first real state.
     */
    private int lastState = -1;
    private boolean registered;

    public static ConnectiveChangedReceiver getInstance() {
        if (instance == null) {
            synchronized (ConnectiveChangedReceiver.class) {
                if (instance == null) {
                    instance = new ConnectiveChangedReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener; the receiver itself is registered on the application context the first
     * time.
     */
    public void registerConnectiveChange(Context context, connective.ConnectiveListener listener) {
        // Registration happens once. A call with a null context still adds the listener, but then
        // does not register the receiver.
        if (!registered && context != null) {
            // Prefers the application context, so the registration is not tied to the lifetime of
            // the calling activity or service.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            app.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
            // Recording the state at registration means a broadcast reporting the same state is
            // dropped in `onReceive`, rather than being sent to listeners as a change.
            lastState = currentState(app);
        }
        // The `contains` check keeps one entry per listener, so each listener gets each change
        // once; a null listener is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterConnectiveChange(connective.ConnectiveListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The new state is stored before the comparison, so the next broadcast is always compared
        // with the latest reading.
        int state = currentState(context);
        int previous = lastState;
        lastState = state;
        if (state == previous) {
            return;
        }
        // The first matching case wins. Old Wi-Fi and new mobile gives `wifiChange2MobileData`;
        // old none and new Wi-Fi gives `connectiveWifi`; old none and new mobile gives
        // `connectiveMobileData`; a new state of none always gives `change2NoConnection`.
        for (connective.ConnectiveListener listener : listeners) {
            if (state == NONE) {
                listener.change2NoConnection();
            } else if (previous == WIFI && state == MOBILE) {
                listener.wifiChange2MobileData();
            } else if (previous == MOBILE && state == WIFI) {
                listener.mobileDataChange2Wifi();
            } else if (state == WIFI) {
                listener.connectiveWifi();
            } else {
                listener.connectiveMobileData();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static int currentState(Context context) {
        // Reports no connection when there is no connectivity service, no active network, or the
        // active network is not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet, counts as mobile data.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
