/*
 * Sends analytics events to the AppsFlyer SDK through the application context, attaching the
 * current user id as a string to each event.
 */
package com.ixrovio.tmxq.utils;

import com.appsflyer.AppsFlyerLib;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLogger {

    /**
     * Sends an event whose only value is the uid.
     */
    public static void logEvent2(String eventName) {
        Map eventValue = new HashMap();
        eventValue.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        AppsFlyerLib.getInstance().logEvent(BasicConfig.INSTANCE.getAppContext(), eventName, eventValue);
    }
    /**
     * Sends a revenue event with af_revenue, a fixed USD currency, the uid and the order number;
     * af_revenue and af_currency are the keys AppsFlyer reads for revenue.
     */
    public static void logRevenueEvent(String eventName,Double af_revenue,String order_no){
        Map eventValue = new HashMap();
        eventValue.put("af_revenue", af_revenue);
        eventValue.put("af_currency", "USD");
        eventValue.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        eventValue.put("order_no", order_no);
        AppsFlyerLib.getInstance().logEvent(BasicConfig.INSTANCE.getAppContext(), eventName, eventValue);
    }
}
