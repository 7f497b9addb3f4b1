package com.pelridor.erban.libcommon.utils;

import android.content.Context;

/**
 * The app's version code under the name the web bridges call.
 */
public class ClearConfirmListener {

    public static int getVersionCode(Context context) {
        return VersionUtils.getVersionCode(context);
    }
}
