/*
 * Creates and caches one instance per core service key, and on the first miss without a registered
 * class it bootstraps the app by reflection. getCore looks in the instance cache, then the
 * implementation map, then defers to CoreManager for keys registered there, and otherwise calls
 * createCore. createCore sets the app context if missing, initializes UrlConstants, passes
 * JAVA_WEB_URL to the initializer's initRxNet, runs initCoreManagers and sets up HttpManager, then
 * retries getCore. The initialized and initAllowed flags ensure initCoreManagers runs at most
 * once.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.app.Application;
import android.content.Context;

import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CoreManagerRegistry {
    /**
     * The app's initializer, looked up by name at run time: the library does not compile against
     * the app. Its static initRxNet(Context, String) and initCoreManagers() run the bootstrap.
     */
    private static final String APP_INITIALIZER = "com.ixrovio.tmxq.utils" + ".AppInitializer";

    /**
     * Set only after the whole bootstrap succeeds; once it is true, createCore returns null at
     * once.
     */
    private static boolean initialized = false;
    /**
     * Cleared just before initCoreManagers runs and never set back, so a failure after that point
     * still blocks every later bootstrap.
     */
    private static boolean initAllowed = true;
    /**
     * Created instances by key; one object may sit under several keys.
     */
    private static final HashMap<Class<? extends CoreService>, CoreService> instances = new HashMap<>();
    /**
     * Maps a service key to the BaseCoreManager subclass to instantiate for it.
     */
    private static final HashMap<Class<? extends CoreService>, Class<? extends BaseCoreManager>> implementations = new HashMap<>();

    public static boolean hasImplementation(Class<? extends CoreService> key) {
        if (key == null) return false;
        return implementations.containsKey(key);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * A later call for the same key replaces the class, but an instance already cached under that
     * key stays in use. Null arguments are ignored.
     */
    public static void registerImplementation(Class<? extends CoreService> key,
                                              Class<? extends BaseCoreManager> value) {
        if (key != null && value != null) {
            implementations.put(key, value);
        }
    }

    public static void setInitialized(boolean initialized) {
        CoreManagerRegistry.initialized = initialized;
    }

    public static void disableInit() {
        initAllowed = false;
    }

    /**
     * Returns null for a null key, for a failed construction, and whenever the bootstrap cannot
     * produce the core. Any Throwable from lookup or newInstance is swallowed and turned into
     * null.
     */
    public static <T extends CoreService> T getCore(Class<T> key) {
        if (key == null) return null;
        try {
            T instance = (T) instances.get(key);
            if (instance == null) {
                Class<? extends BaseCoreManager> value = implementations.get(key);
                if (value == null && CoreManager.isRegistered(key)) {
                    // Registered with the other registry: that one holds it.
                    return CoreManager.getCore(key);
                }
                // With no registered class the key goes to createCore, which yields a core only
                // during the first bootstrap. After that it returns null, so such keys keep
                // returning null and are not cached.
                if (value == null) {
                    if (key.isInterface()) {
                        instance = createCore(key);
                    } else {
                        instance = createCore(key);
                    }
                } else {
                    // One implementation registered under two keys (IUserCore and UserCore) is one instance.
                    for (CoreService made : instances.values()) {
                        // Matches the exact class, not subclasses. For example, if the class was
                        // first built under one key and is later requested under a second key
                        // mapped to the same class, the second lookup reuses that object instead
                        // of calling newInstance again.
                        if (made.getClass() == value) instance = (T) made;
                    }
                    // newInstance needs an accessible no-argument constructor; otherwise the
                    // exception is caught and getCore returns null.
                    if (instance == null) instance = (T) value.newInstance();
                }
                if (instance != null) {
                    instances.put(key, instance);
                }
            }
            return instance;
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * Does nothing and returns null once a bootstrap has finished or has passed disableInit. Any
     * exception prints its trace and returns null; a failure before disableInit leaves a later
     * call free to try again.
     */
    public static <T extends CoreService> T createCore(Class<T> key) {
        if (isInitialized() || !initAllowed) return null;
        try {
            long start = System.currentTimeMillis();

            {
                Class<?> initClass = Class.forName(APP_INITIALIZER);
                // The Application normally sets BasicConfig first; without it, the current one is used.
                Context app = getApplication();
                if (BasicConfig.INSTANCE.getAppContext() == null && app != null) {
                    BasicConfig.INSTANCE.setAppContext(app);
                }

                // UrlConstants must be initialized before JAVA_WEB_URL is read, because that static
                // field is passed to initRxNet.
                Class<?> uriClazz = Class.forName("com.pelridor.erban.libcommon.constant.UrlConstants");
                // BasicConfig.isDebug chooses the URL set here, separately from the isDebuggable
                // check that Env.initUri uses.
                if (BasicConfig.isDebug) {
                    uriClazz.getMethod("initTestUri").invoke(null);
                } else {
                    uriClazz.getMethod("initProductUri").invoke(null);
                }

                Field java_web_url = uriClazz.getField("JAVA_WEB_URL");
                String java_web_url_value = (String) java_web_url.get(uriClazz);
                initClass.getMethod("initRxNet", Context.class, String.class).invoke(null, BasicConfig.INSTANCE.getAppContext(), java_web_url_value);

                //禁止再次初始化
                disableInit();

                // disableInit has already run, so any getCore made inside initCoreManagers that
                // reaches createCore returns null instead of starting the bootstrap again.
                initClass.getMethod("initCoreManagers").invoke(null);

                {
                    // HttpManager.initDk runs only when the current Application was found, and it
                    // receives that Application's context, not BasicConfig's.
                    if (app != null) {
                        Object commonParams = HttpManager.class.getMethod("getInstance").invoke(null);
                        HttpManager.class.getMethod("initDk", Context.class).invoke(commonParams, app.getApplicationContext());
                    }

                }

            }
            setInitialized(true);

            // Because initialized is now true, this getCore cannot start another bootstrap. It
            // returns what initCoreManagers registered for the key, or null.
            T core = getCore(key);
            long end = System.currentTimeMillis();
            return core;

        } catch (Exception e) {
            long end = System.currentTimeMillis();
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the running Application through ActivityThread.currentApplication by reflection. The
     * result can be null, which createCore checks, and a reflection failure propagates into
     * createCore's catch.
     */
    private static Application getApplication() throws Exception {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        Method m = activityThread.getMethod("currentApplication");
        return (Application) m.invoke(null);
    }
}
