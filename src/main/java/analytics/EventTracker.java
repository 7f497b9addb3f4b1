/*
 * Forwards statistics calls to StatAgent's shared instance through one process-wide object. Every
 * event method, under whichever name a screen uses, ends in logEvent with its context, id and
 * parameter map unchanged. The page methods end in StatAgent's onResume and onPause. Nothing is
 * stored, merged or filtered here.
 */
package analytics;

import android.content.Context;

import com.pelridor.erban.libcommon.http.stat.StatAgent;

import java.util.Map;

/**
 * Statistics events and page views under the names the screens use; each goes to StatAgent.
 */
public class EventTracker {

    /**
     * Built when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventId, Map<String, String> params) {
        StatAgent.getInstance().logEvent(context, eventId, params);
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public void track(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public void trackEvent(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public void trackCharge(Context context, String eventId, Map<String, String> params) {
        logEvent(context, eventId, params);
    }

    public void onResume(Context context) {
        StatAgent.getInstance().onResume(context);
    }

    public void onPause(Context context) {
        StatAgent.getInstance().onPause(context);
    }

    /**
     * Only an alias of onResume; a screen that calls both forwards two resumes.
     */
    public void onPageResume(Context context) {
        onResume(context);
    }

    public void onPagePause(Context context) {
        onPause(context);
    }
}
