/*
 * Picks the URL set at startup through one eagerly built instance. initUri logs whether the build
 * is debuggable, then passes Test to UrlConstants.init for debuggable builds and Product
 * otherwise, so it never selects Dev.
 */
package com.pelridor.erban.libcommon.constant;

import android.util.Log;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

public class Env {
    private static final Env instance = new Env();

    private Env() {
    }

    public static Env getInstance() {
        return instance;
    }

    public enum UriSetting {
        Dev,
        Product,
        Test
    }

    public void initUri() {
        Log.d("Test", "isDebuggable==" + BasicConfig.INSTANCE.isDebuggable());
        if (BasicConfig.INSTANCE.isDebuggable()) {
            UrlConstants.init(UriSetting.Test);
        } else {
            UrlConstants.init(UriSetting.Product);
        }
    }
}
