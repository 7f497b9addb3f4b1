/*
 * Dispatches named callback calls to registered listeners by reflection, along two paths kept in
 * static maps. A CoreClient2 is filed under each CoreClient2 interface that its class or
 * superclasses implement, and those interfaces' public methods are cached by name. Any object can
 * also mark public methods with CoreEvent, and it is then filed by the annotation's
 * coreClientClass. notifyClients serves the annotated listeners first, then the interface
 * listeners, invoking the named method on each one whose parameter count matches the arguments.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.content.Context;

import com.qualerix.library_utils.log.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CoreNotifier {
    private static Context appContext;
    /**
     * Listeners per CoreClient2 interface. Copy-on-write sets let a callback add or remove
     * listeners while a notify loop iterates over its snapshot.
     */
    private static Map<Class<? extends CoreClient2>, CopyOnWriteArraySet<CoreClient2>> clientsByInterface;
    private static Map<Class<?>, CopyOnWriteArraySet<Object>> annotatedClients;
    /**
     * Keeps one Method per name for each interface, so overloads of a name collapse to whichever
     * one getMethods listed last.
     */
    private static Map<Class<? extends CoreClient2>, Map<String, Method>> methodsByClass;
    /**
     * Per listener object, methods are keyed as coreClientClass name, '#', method name.
     */
    private static Map<Object, Map<String, Method>> annotatedMethods;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }


    static {
        clientsByInterface = new HashMap<>();
        annotatedClients = new HashMap<>();
        methodsByClass = new HashMap<>();
        annotatedMethods = new HashMap<>();
    }

    /**
     * Walks the class and each superclass, filing the client under every directly declared
     * interface that is or extends CoreClient2. Interfaces reached only through other interfaces
     * are not visited on their own.
     */
    private static void registerInterfaces(CoreClient2 client, Class<?> clazz) {
        if (clazz == null) return;
        Class<?>[] interfaces = clazz.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            if (CoreClient2.class.isAssignableFrom(interfaces[i])) {
                addClient((Class<? extends CoreClient2>) interfaces[i], client);
            }
        }
        registerInterfaces(client, clazz.getSuperclass());
    }

    public static void addClient(Class<? extends CoreClient2> aInterface, CoreClient2 client) {
        if (aInterface == null) return;
        if (client == null) return;

        CopyOnWriteArraySet<CoreClient2> set = clientsByInterface.get(aInterface);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            clientsByInterface.put(aInterface, set);
        }

        /**
         * clientsByInterface 先放。
         * **/
        cacheMethods(aInterface);

        if (set.contains(client)) return;
        set.add(client);
    }

    /**
     * A CoreClient2 is also registered by its interfaces. Only public methods, inherited ones
     * included, are scanned. The per-client cache is keyed by coreClientClass and method name, so
     * two annotated methods with the same name for different coreClientClass values both stay.
     */
    public static void registerAnnotated(Object client) {
        if (client == null) return;
        // An object that is a CoreClient2 and also has annotated methods is reached by both paths,
        // so one notify can invoke it once through each.
        if (client instanceof CoreClient2) addCoreClient((CoreClient2) client);
        Method[] methods = client.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            CoreEvent annotation = method.getAnnotation(CoreEvent.class);
            if (annotation == null) continue;
            Class<?> anClientCls = annotation.coreClientClass();
            if (anClientCls == null) continue;
            addAnnotatedClient(client, anClientCls);
            cacheMethod(client, anClientCls, method);
        }
    }

    public static void addCoreClient(CoreClient2 client) {
        if (client == null) return;
        registerInterfaces(client, client.getClass());
    }

    private static void cacheMethods(Class<? extends CoreClient2> aInterface) { // 首次调用时按方法名缓存该接口的方法
        try {
            Map<String, Method> map = methodsByClass.get(aInterface);
            if (map != null) {
                return;
            }
            map = new HashMap<>();
            Method[] methods = aInterface.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                map.put(method.getName(), method);
            }
            methodsByClass.put(aInterface, map);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private static void cacheMethod(Object client, Class<?> aClass, Method method) {
        Map<String, Method> map = annotatedMethods.get(client);
        if (map == null) {
            map = new HashMap<>();
            annotatedMethods.put(client, map);
        }
        // For example, coreClientClass com.example.Foo and method onBar give the key
        // com.example.Foo#onBar. Overloads with the same name replace each other.
        map.put(aClass.getName() + "#" + method.getName(), method);
    }

    private static void addAnnotatedClient(Object client, Class<?> aClass) {
        CopyOnWriteArraySet<Object> set = annotatedClients.get(aClass);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            annotatedClients.put(aClass, set);
        }
        set.add(client);
    }

    /**
     * Returns the live set, not a copy, and null when nothing was ever added for the interface.
     * Removing the last client leaves an empty set rather than null.
     */
    public static Set<CoreClient2> getClients(Class<? extends CoreClient2> aInterface) {
        if (aInterface == null) return null;
        return clientsByInterface.get(aInterface);
    }

    public static <T extends CoreService> T getCore(Class<T> key) {
        return (CoreManagerRegistry.getCore(key));
    }

    /**
     * Annotated listeners run first, even when the interface path below returns early.
     */
    public static void notifyClients(Class<? extends CoreClient2> aInterface, String methodName, Object... args) {
        notifyAnnotatedClients(aInterface, methodName, args);

        if (aInterface == null) return;
        if (methodName == null || methodName.length() == 0) return;

        Set<CoreClient2> clients = getClients(aInterface);
        if (clients == null) return;


        try {
            //获取 aInterface.getMethods  的 methodName
            Map<String, Method> methodMap = methodsByClass.get(aInterface);
            Method method = methodMap.get(methodName);
            if (method == null) return;
            Class<?>[] params = method.getParameterTypes();
            if (params == null) return;
            // Only the count is compared. For example, onBar(String) called with args (5) passes
            // this check, then invoke throws and the per-client catch skips that client. With no
            // varargs given, args is an empty array and matches only zero-parameter methods.
            if (params.length != args.length) return;//用传入的call方的参数与 注册此interface 方法的参数长度做比较
            Iterator<CoreClient2> iterator = clients.iterator();
            while (iterator.hasNext()) {
                CoreClient2 client = iterator.next();
                try {
                    long start = System.currentTimeMillis();
                    // A throwing listener is swallowed so the remaining listeners still run.
                    method.invoke(client, args);
                    long end = System.currentTimeMillis();
                    long mm = end - start;
                    // Calls slower than 20 ms are logged with their duration but still complete.
                    if (mm > 20) {
                        LogUtil.e("CoreManager", new Throwable("CoreManger NotifyTimeOut" + method.getName() + " invoke duration: " + mm).getLocalizedMessage());
                    }
                } catch (Throwable ignored) {

                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Looks up each annotated listener's method by coreClientClass name plus method name.
     * Listeners with no matching method or with a different parameter count are skipped, and
     * invocation errors are printed without stopping the loop.
     */
    public static void notifyAnnotatedClients(Class<? extends CoreClient2> aClass, String methodName, Object... args) {
        if (aClass == null) return;
        if (methodName == null || methodName.length() == 0) return;

        Set<Object> clients = annotatedClients.get(aClass);
        if (clients == null) return;

        try {
            Iterator<Object> iterator = clients.iterator();
            while (iterator.hasNext()) {
                Object client = iterator.next();
                Map<String, Method> methodMap = annotatedMethods.get(client);
                if (methodMap == null) continue;
                Method method = methodMap.get(aClass.getName() + "#" + methodName);
                Class<?>[] params = null;
                if (method != null) {
                    params = method.getParameterTypes();
                }
                if (method == null) continue;
                if (params == null) continue;
                if (params.length != args.length) continue;//用call传入的通知参数与 address方注册method相比较
                try {
                    method.invoke(client, args);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Drops the object from both paths; emptied sets stay in the maps.
     */
    public static void removeClient(Object client) {
        if (client == null) return;
        try {
            if (client instanceof CoreClient2) removeCoreClient((CoreClient2) client);
            Iterator<CopyOnWriteArraySet<Object>> iterator1 = annotatedClients.values().iterator();
            while (iterator1.hasNext()) {
                CopyOnWriteArraySet<Object> set = iterator1.next();
                set.remove(client);
            }
            annotatedMethods.remove(client);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Scans every interface set, because the interfaces a client was filed under are not recorded.
     */
    public static void removeCoreClient(CoreClient2 client) {
        if (client == null) return;
        Iterator<CopyOnWriteArraySet<CoreClient2>> iterator = clientsByInterface.values().iterator();
        while (iterator.hasNext()) {
            Set<CoreClient2> set = iterator.next();
            set.remove(client);
        }
    }

    /** The names other screens use for registerAnnotated, removeClient and getCore. */
    public static void register(Object client) {
        registerAnnotated(client);
    }

    public static void unregister(Object client) {
        removeClient(client);
    }

    public static <T extends CoreService> T getCoreManager(Class<T> key) {
        return getCore(key);
    }
}
