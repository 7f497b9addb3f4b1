package com.pelridor.erban.libcommon.utils;

import com.pelridor.erban.libcommon.R;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * Tells the user a request failed: its message, or the network error text when it has none.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static void onFailureToast(Throwable t) {
        String message = t == null ? null : t.getMessage();
        if (message == null || message.isEmpty()) {
            message = BasicConfig.INSTANCE.getAppContext().getString(R.string.data_network_error);
        }
        ToastUtils2.showShortToast(message);
    }
}
