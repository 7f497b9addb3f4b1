/*
 * Holds process-wide app settings in one shared instance. setAppContext (or init, which only
 * forwards to it) stores the application context, derives the debuggable flag from the app's
 * FLAG_DEBUGGABLE bit and reads the channel from manifest meta-data. Until it has run, the getters
 * return null or false. The static isDebug mirrors the instance flag and is updated by both
 * setAppContext and setDebuggable.
 */
package com.pelridor.erban.libcommon.utils.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The common library's view of the app: its context, whether the build is debuggable and its
 * channel. The Application sets it first thing through setAppContext.
 */
public class BasicConfig {

    public static final BasicConfig INSTANCE = new BasicConfig();

    /** True for a debuggable build; set from the app's flags by setAppContext. */
    public static boolean isDebug = false;

    private Context appContext;
    private Application application;
    private boolean debuggable;
    private String channel;

    private BasicConfig() {
    }

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        // Prefers the application context, so a passed Activity is not the context kept; falls
        // back to the given context when getApplicationContext returns null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext instanceof Application) {
            application = (Application) appContext;
        }
        ApplicationInfo info = appContext.getApplicationInfo();
        debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Copies the instance flag into the static field so callers can read it without the
        // instance; setDebuggable keeps the two in step the same way.
        isDebug = debuggable;
        // A channel given through setChannel before this call is kept and not replaced by the
        // manifest value; repeated calls read the manifest only while channel is still null.
        if (channel == null) {
            channel = readChannel(appContext);
        }
    }

    public void init(Context context) {
        setAppContext(context);
    }

    public Context getAppContext() {
        return appContext;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        isDebug = debuggable;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The channel named by the manifest meta-data "CHANNEL", or null. */
    private static String readChannel(Context context) {
        try {
            // Any failure, such as the package lookup throwing, makes this yield null instead of
            // propagating.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("CHANNEL");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the running package's versionName, or an empty string when the lookup throws; a null
     * versionName is passed through as null.
     */
    public static String getLocalVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
