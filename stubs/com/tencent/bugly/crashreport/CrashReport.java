// Stand-in for Tencent Bugly crash report: the real SDK uploads to Bugly's cloud. This one keeps the user id,
// channel and user data in memory, writes caught exceptions to the log, and on an uncaught crash hands it to the
// app's CrashHandleCallback before the previous handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> userData = new HashMap<>();
    private static String userId;
    private static String appChannel;
    private static String appId;
    private static boolean developmentDevice;
    private static UserStrategy strategy;

    public static class CrashHandleCallback {
        public static final int CRASHTYPE_JAVA_CRASH = 0;
        public static final int CRASHTYPE_JAVA_CATCH = 1;
        public static final int CRASHTYPE_NATIVE = 2;

        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private final Context context;
        private boolean uploadProcess = true;
        private CrashHandleCallback crashHandleCallback;
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
            this.context = context;
        }

        /**
         * Kept but never read here; in Bugly it decides whether this process reports.
         */
        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }

        public UserStrategy setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
            return this;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }
    }

    public static synchronized void initCrashReport(Context context, String id, boolean debug, UserStrategy s) {
        appId = id;
        strategy = s;
        if (s != null && s.appChannel != null) {
            appChannel = s.appChannel;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            CrashHandleCallback cb = strategy == null ? null : strategy.crashHandleCallback;
            if (cb != null) {
                // The map the callback returns is dropped, whereas Bugly adds it to the crash
                // report; only Java crashes come here, never native ones.
                cb.onCrashHandleStart(CrashHandleCallback.CRASHTYPE_JAVA_CRASH, e.getClass().getName(), String.valueOf(e.getMessage()), Log.getStackTraceString(e));
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void initCrashReport(Context context, String id, boolean debug) {
        initCrashReport(context, id, debug, null);
    }

    public static synchronized void postCatchedException(Throwable t) {
        Log.w(TAG, "caught exception (user " + userId + ")", t);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    /**
     * Stored but read nowhere here; Bugly uses it to mark reports from a development device.
     */
    public static synchronized void setIsDevelopmentDevice(Context context, boolean isDevelopment) {
        developmentDevice = isDevelopment;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized String getUserData(Context context, String key) {
        return userData.get(key);
    }
}
