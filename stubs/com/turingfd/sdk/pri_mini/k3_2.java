// Stand-in for Tencent Turing risk-control SDK (classes named as the minified callers use them): asks for the device token. The risk service is a cloud that is not here, so the answer carries no
// ticket and an error code.
package com.turingfd.sdk.pri_mini;

import android.content.Context;

public class k3_2 {
    static final long ERROR_NOT_INITIALIZED = -10001;
    static final long ERROR_SERVICE_UNREACHABLE = -10053;

    public static p2_2 a(Context context, boolean forceRefresh) {
        return d(forceRefresh);
    }

    public static p2_2 d(boolean forceRefresh) {
        return new p2_2(null, l3_2.initialized ? ERROR_SERVICE_UNREACHABLE : ERROR_NOT_INITIALIZED);
    }
}
