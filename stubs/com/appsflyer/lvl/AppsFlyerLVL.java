// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer.lvl, a separate artifact not served): the licence check always fails.
package com.appsflyer.lvl;

import android.content.Context;

/** The AppsFlyer SDK asks for a licence check with a nonce and hears the answer through resultListener. */
public final class AppsFlyerLVL {

    private AppsFlyerLVL() {
    }

    /** There is no licence server here: every check is refused. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server"));
    }

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }
}
