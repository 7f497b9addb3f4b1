/*
 * Service locator for core services, keyed by service interface. getCore returns a cached
 * instance; otherwise it instantiates a class registered through register(coreClass, implClass),
 * defers to CoreManagerRegistry when only that registry knows the service, or falls back to
 * initCore. initCore runs the app bootstrap once by reflection: it resolves the application
 * context, selects test or production URLs, starts networking and calls the app's
 * initCoreManagers, then retries the lookup. Client registration and notification are delegated to
 * CoreNotifier.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.app.Application;
import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 核心管理器.管理核心服务.
 */
public class CoreManager {
    /**
     * The app's initializer, looked up by name at run time: the library does not compile against
     * the app. Its static initRxNet(Context, String) and initCoreManagers() run the bootstrap.
     */
    private static final String APP_INITIALIZER = "com.ixrovio.tmxq.utils" + ".AppInitializer";

    /**
     * Set only after the whole bootstrap succeeds; once true, initCore returns null without doing
     * any work.
     */
    private static boolean initialized;

    /**
     * Once false, initCore never runs the bootstrap again, even if an earlier run failed.
     */
    private static boolean autoInit = true;

    /**
     * Service interface to its single cached implementation; null results are never stored, so a
     * failed lookup is tried again on the next call.
     */
    private static final HashMap<Class<? extends CoreService>, CoreService> instances =
            new HashMap<Class<? extends CoreService>, CoreService>();
    /**
     * Service interface to the BaseManager subclass instantiated on the first getCore.
     */
    private static final HashMap<Class<? extends CoreService>, Class<? extends BaseManager>> implClasses = new HashMap<Class<? extends CoreService>, Class<? extends BaseManager>>();

    /**
     * 通过反射完成应用的基础初始化,然后返回指定的核心服务实例.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CoreService> T initCore(final Class<T> coreClass) {
        if (isInitialized() || !autoInit) {

            return null;
        }
        long startTime = System.currentTimeMillis();
        // 使用反射确保类存在，且不崩溃
        try {
            Class<?> initClass = Class.forName(APP_INITIALIZER);

            // The Application normally sets BasicConfig first; without it, the current Application is used.
            Application currentApplication = getCurrentApplication();
            if (BasicConfig.INSTANCE.getAppContext() == null && currentApplication != null) {
                BasicConfig.INSTANCE.setAppContext(currentApplication);
            }

            Class<?> uriProvideClass = Class.forName("com.pelridor.erban.libcommon.constant.UrlConstants");
            // BasicConfig.isDebug selects which static URL initializer runs before JAVA_WEB_URL is
            // read, so that field holds the test or the production value accordingly.
            if (BasicConfig.isDebug) {
                Method uriMethod = uriProvideClass.getMethod("initTestUri");
                uriMethod.invoke(null);
            } else {
                Method uriMethod = uriProvideClass.getMethod("initProductUri");
                uriMethod.invoke(null);
            }
            Field field = uriProvideClass.getField("JAVA_WEB_URL");
            String javaWebUrl = (String) field.get(uriProvideClass);

            Method initRxNetMethod = initClass.getMethod("initRxNet", Context.class, String.class);
            initRxNetMethod.invoke(null, BasicConfig.INSTANCE.getAppContext(), javaWebUrl);

            // Cleared before initCoreManagers runs, so any getCore miss reached from inside the
            // bootstrap gets null from initCore instead of starting the bootstrap again.
            disableAutoInit();

            Method initCoreMethod = initClass.getMethod("initCoreManagers");
            initCoreMethod.invoke(null);

            // RxNet gets the application context only when an Application was found; otherwise
            // this step is skipped.
            if (currentApplication != null) {
                Class<?> rxNetClass = Class.forName("com.pelridor.erban.libcommon.net.rxnet.RxNet");
                Method init = rxNetClass.getMethod("init", Context.class);
                init.invoke(null, currentApplication.getApplicationContext());
            }

            setInitialized(true);

            // By now initialized is true, so if the bootstrap did not register this service, the
            // lookup returns null rather than recursing.
            T ret = getCore(coreClass);

            long initCost = System.currentTimeMillis() - startTime;
            return ret;
        } catch (Exception e) {
            long initCost = System.currentTimeMillis() - startTime;
            e.printStackTrace();
        }
        return null;
    }

    public static void disableAutoInit() {
        autoInit = false;
    }

    /**
     * Reads the running Application through ActivityThread.currentApplication, a hidden framework
     * method reached by reflection; the result may be null.
     */
    private static Application getCurrentApplication() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method method = activityThreadClass.getMethod("currentApplication");
        return (Application) method.invoke(null, (Object[]) null);
    }

    /**
     * 根据核心服务接口获取核心服务接口实例.
     *
     * @param coreClass 核心服务接口类
     * @return 指定核心服务接口类的实例，返回null表示出错.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CoreService> T getCore(Class<T> coreClass) {
        if (coreClass == null) {
            return null;
        }
        CoreService impl = null;
        try {
            impl = instances.get(coreClass);
            if (impl == null) {
                Class<? extends BaseManager> implClass = implClasses.get(coreClass);
                // Services unknown here but known to CoreManagerRegistry are returned from that
                // registry and are not cached in instances.
                if (implClass == null && CoreManagerRegistry.hasImplementation(coreClass)) {
                    // Registered with the other registry: that one holds it.
                    return CoreManagerRegistry.getCore(coreClass);
                }
                if (implClass == null) {
                    if (coreClass.isInterface()) {
                        impl = initCore(coreClass);
                    } else {
                        impl = initCore(coreClass);
                    }
                } else {
                    // Needs an accessible no-argument constructor; a failure falls to the catch
                    // below and yields null.
                    impl = implClass.newInstance();
                }
                if (impl != null) {
                    instances.put(coreClass, impl);
                }
            }

        } catch (Throwable e) {
            // Any throwable during lookup or construction makes getCore return null and caches
            // nothing.
            return null;
        }

        return (T) impl;
    }

    /**
     * True only for services registered here with an implementation class, not for services held
     * by CoreManagerRegistry.
     */
    public static boolean isRegistered(Class<? extends CoreService> c) {
        if (c == null) {
            return false;
        }
        return implClasses.containsKey(c);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void register(final Class<? extends CoreService> coreClass, final Class<? extends BaseManager> implClass) {
        if (coreClass == null || implClass == null) {
            return;
        }
        implClasses.put(coreClass, implClass);
    }

    public static void setInitialized(boolean initialized) {
        CoreManager.initialized = initialized;
    }

    /** Client registration goes to CoreNotifier, which holds the clients of every core. */
    public static void register(Object client) {
        CoreNotifier.registerAnnotated(client);
    }

    public static void unregister(Object client) {
        CoreNotifier.removeClient(client);
    }

    public static void notifyClients(Class<? extends CoreClient2> aInterface, String methodName, Object... args) {
        CoreNotifier.notifyClients(aInterface, methodName, args);
    }
}
