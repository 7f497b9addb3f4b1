package com.ixrovio.tmxq.utils;

import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Revenue events of the attribution tracker; this build has no attribution SDK, so each event goes
 * to the app's own statistics with its revenue.
 */
public final class AdjustTracker {

    private AdjustTracker() {
    }

    public static void trackWithRevenue(String eventToken, double revenue) {
        Map<String, String> params = new HashMap<>();
        params.put("revenue", String.valueOf(revenue));
        StatAgent.getInstance().logEvent(BasicConfig.INSTANCE.getAppContext(), eventToken, params);
    }
}
