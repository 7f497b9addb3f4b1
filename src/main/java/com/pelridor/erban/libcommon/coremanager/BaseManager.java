/*
 * Base for core service implementations: gives subclasses the application context held by
 * BasicConfig and forwards client notifications to CoreEventBus, which dispatches them by
 * interface and method name to registered clients.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

public abstract class BaseManager implements CoreService {

    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    protected void notifyClients(Class<? extends CoreClient> iface, String method, Object... params) {
        CoreEventBus.notifyClients(iface, method, params);
    }

    protected void notifyClients(final Class<? extends CoreClient> iface, final String method) {
        CoreEventBus.notifyClients(iface, method);
    }
}
