// Stand-in for Firebase Performance: measures nothing (its cloud is not here) and hands the connection back unchanged.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
