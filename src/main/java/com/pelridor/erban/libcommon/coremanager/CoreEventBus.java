/*
 * Static, reflection-driven event dispatcher with two registration styles kept side by side.
 * Objects implementing CoreClient interfaces are stored per interface, and objects with
 * @CoreClientMethod methods are stored per annotated interface, with their methods cached under
 * "InterfaceName#method". notifyClients dispatches an event, named by interface and method name,
 * first to annotated objects and then to interface implementers. It invokes handlers by reflection
 * and swallows each handler's failure so the rest still run. The maps hold strong references to
 * every registered client, so an object stays registered until unregister drops it.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 核心EventBus.
 */
public class CoreEventBus {

    /**
     * Interface to its implementing clients; the copy-on-write sets let dispatch iterate a
     * snapshot while clients register or unregister.
     */
    private static Map<Class<? extends CoreClient>, CopyOnWriteArraySet<CoreClient>> clientsByInterface =
            new HashMap<Class<? extends CoreClient>, CopyOnWriteArraySet<CoreClient>>();

    private static Map<Class<?>, CopyOnWriteArraySet<Object>> annotatedClients = new HashMap<Class<?>, CopyOnWriteArraySet<Object>>();
    /**
     * Interface to its public methods by name; overloaded methods collapse to one entry per name.
     */
    private static Map<Class<? extends CoreClient>, Map<String, Method>> methodCache = new HashMap<Class<? extends CoreClient>, Map<String, Method>>();
    /**
     * Per registered object, its annotated handlers keyed as "InterfaceName#methodName"; lookups
     * rely on the object's equals and hashCode.
     */
    private static Map<Object, Map<String, Method>> objectMethods = new HashMap<Object, Map<String, Method>>();


    private static Context appContext;

    private static void registerInterfaces(CoreClient client, Class<?> clientClass) {
        if (clientClass == null) {
            return;
        }
        // getInterfaces returns only the interfaces this class itself declares, so each class in
        // the superclass chain is visited in turn; an interface inherited only through another
        // interface is not keyed.
        Class<?>[] ifaces = clientClass.getInterfaces();
        for (int i = 0; i < ifaces.length; i++) {
            if (CoreClient.class.isAssignableFrom(ifaces[i])) {
                addClient((Class<? extends CoreClient>) ifaces[i], client);
            }

        }
        // 还要检查父类
        registerInterfaces(client, clientClass.getSuperclass());

    }

    public static void addClient(Class<? extends CoreClient> coreClientClass, CoreClient client) {
        if (coreClientClass == null || client == null) {
            return;
        }

        CopyOnWriteArraySet<CoreClient> clients = clientsByInterface.get(coreClientClass);
        if (clients == null) {
            clients = new CopyOnWriteArraySet<CoreClient>();
            clientsByInterface.put(coreClientClass, clients);
        }

        // Caching here is what makes this interface's methods resolvable later in notifyClients;
        // without it no event for the interface would dispatch.
        cacheMethods(coreClientClass);

        // 排重
        if (clients.contains(client)) {

            return;
        }
        clients.add(client);
    }

    public static void register(Object client) {
        if (client == null) {
            return;
        }
        if (client instanceof CoreClient) {
            registerClient((CoreClient) client);
        }
        Class<?> clazz = client.getClass();
        if (clazz == null) {
            return;
        }
        // getMethods covers public methods only, inherited ones included, so a non-public
        // annotated method is never registered.
        Method[] methods = clazz.getMethods();
        for (Method m : methods) {
            CoreClientMethod me = m.getAnnotation(CoreClientMethod.class);
            if (me != null) {
                Class<?> coreClientClass = me.coreClientClass();
                if (coreClientClass != null) {
                    addAnnotatedClient(client, coreClientClass);
                    cacheMethod(client, coreClientClass, m);
                }
            }
        }
    }

    public static void registerClient(CoreClient client) {
        if (client == null) {
            return;
        }
        registerInterfaces(client, client.getClass());
    }

    /**
     * @param iface 接口类
     */
    private static void cacheMethods(Class<? extends CoreClient> iface) {
        try {
            Map<String, Method> map = methodCache.get(iface);
            if (map == null) {
                map = new HashMap<String, Method>();
                Method[] methods = iface.getMethods();
                for (Method method : methods) {
                    map.put(method.getName(), method);
                }
                methodCache.put(iface, map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param client 客户对象
     * @param iface  接口类
     * @param m      指定方法
     */
    private static void cacheMethod(Object client, Class<?> iface, Method m) {
        Map<String, Method> methods = objectMethods.get(client);
        if (methods == null) {
            methods = new HashMap<String, Method>();
            objectMethods.put(client, methods);
        }
        // E.g. handler onLogin for interface com.a.IUser is stored under "com.a.IUser#onLogin"; a
        // second annotated method of that name for the same interface replaces the first.
        methods.put(iface.getName() + "#" + m.getName(), m);
    }

    private static void addAnnotatedClient(Object client, Class<?> coreClientClass) {
        CopyOnWriteArraySet<Object> clients = annotatedClients.get(coreClientClass);
        if (clients == null) {
            clients = new CopyOnWriteArraySet<Object>();
            annotatedClients.put(coreClientClass, clients);
        }
        clients.add(client);
    }

    /**
     * @param coreClientClass coreClientClass
     * @return 返回结果集Set
     */
    public static Set<CoreClient> getClients(Class<? extends CoreClient> coreClientClass) {
        if (coreClientClass == null) {
            return null;
        }
        return clientsByInterface.get(coreClientClass);
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        return appContext;
    }

    public static <T extends CoreService> T getCore(Class<T> coreClass) {
        return CoreManager.getCore(coreClass);
    }

    /**
     * Annotated handlers are notified first, before the argument checks here, because
     * notifyAnnotatedClients does its own validation.
     */
    public static void notifyClients(Class<? extends CoreClient> coreClientClass, String methodName, Object... args) {
        notifyAnnotatedClients(coreClientClass, methodName, args);
        if (coreClientClass == null || methodName == null || methodName.length() == 0) {
            return;
        }
        Set<CoreClient> clients = getClients(coreClientClass);
        if (clients == null) {
            return;
        }
        try {
            // If this interface was never cached, the map is null and the call below throws; the
            // outer catch turns that into a silent return.
            Map<String, Method> methods = methodCache.get(coreClientClass);
            Method method = methods.get(methodName);
            if (method == null) {
                return;
            }
            if (method.getParameterTypes() == null) {
                return;
            }
            // Only the parameter count is compared: for notifyClients(IUser.class, "onLogin", uid)
            // a one-parameter onLogin is invoked, while passing two arguments drops the event
            // silently; type mismatches fail inside invoke.
            if (method.getParameterTypes().length != args.length) {
                return;
            }
            // Each client's exception is swallowed so one failing handler does not stop delivery
            // to the others.
            for (Object client : clients) {
                try {
                    method.invoke(client, args);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
    }

    public static void notifyAnnotatedClients(Class<? extends CoreClient> coreClientClass, String methodName, Object... args) {
        if (coreClientClass == null || methodName == null
                || methodName.length() == 0) {
            return;
        }
        Set<Object> clients = annotatedClients.get(coreClientClass);
        if (clients == null) {
            return;
        }
        try {
            for (Object client : clients) {
                Map<String, Method> methods = objectMethods.get(client);
                if (methods == null) {
                    continue;
                }
                // The handler is found by the same "InterfaceName#method" key built in
                // cacheMethod, so the annotated method's name must equal the event name.
                Method method = methods.get(coreClientClass.getName() + "#" + methodName);
                Class<?>[] paramTypes = null;
                if (method != null) {
                    paramTypes = method.getParameterTypes();
                }
                // Clients with no matching handler or a different parameter count are skipped; a
                // handler's failure is printed and the loop continues.
                if (method == null || paramTypes == null || paramTypes.length != args.length) {
                    continue;
                }
                try {
                    method.invoke(client, args);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Object client) {
        if (client == null) {
            return;
        }
        try {
            if (client instanceof CoreClient) {
                unregisterClient((CoreClient) client);
            }
            Collection<CopyOnWriteArraySet<Object>> clientsSet = annotatedClients.values();
            for (CopyOnWriteArraySet<Object> clients : clientsSet) {
                clients.remove(client);
            }
            // Sets emptied by removal stay in the maps; only the object's handler map is deleted.
            objectMethods.remove(client);

        } catch (Throwable t) {

        }
    }

    public static void unregisterClient(CoreClient client) {
        if (client == null) {
            return;
        }
        Collection<CopyOnWriteArraySet<CoreClient>> clientsSet = clientsByInterface.values();
        for (CopyOnWriteArraySet<CoreClient> clients : clientsSet) {
            clients.remove(client);
        }
    }

    /**
     * Stores the context later returned by getContext; it stays null until this is called.
     */
    public static void setContext(Context context) {
        CoreEventBus.appContext = context;
    }
}
