/*
 * Gives core managers a shared base. getContext returns whatever application context BasicConfig
 * holds, which can be null before one is set, and both notifyClients overloads forward unchanged
 * to CoreNotifier.
 */
package com.pelridor.erban.libcommon.coremanager;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

public abstract class BaseCoreManager implements CoreService {
	protected Context getContext() {
		return BasicConfig.INSTANCE.getAppContext();
	}
	protected void notifyClients(Class<? extends CoreClient2> aInterface, String methodName, Object... args) {
		CoreNotifier.notifyClients(aInterface, methodName, args);
	}
	protected void notifyClients(Class<? extends CoreClient2> aInterface, String methodName) {
		CoreNotifier.notifyClients(aInterface, methodName);
	}
}
