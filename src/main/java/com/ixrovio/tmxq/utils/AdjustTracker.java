package com.ixrovio.tmxq.utils;

/**
 * Revenue events of a charge, keyed by event token; they go out with the other revenue events
 * through AppsFlyerLogger, in USD.
 */
public class AdjustTracker {

    public static void trackWithRevenue(String eventToken, double revenue) {
        AppsFlyerLogger.logRevenueEvent(eventToken, revenue, null);
    }
}
