package com.pelridor.erban.libcommon.coremanager;

/**
 * Short way to a core service: the registered instance from CoreNotifier, or null.
 */
public class CoreUtils {

    public static <T extends CoreService> T getCore(Class<T> coreClass) {
        return CoreNotifier.getCore(coreClass);
    }
}
