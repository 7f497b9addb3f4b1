/*
 * Turns a list of app events into a Bundle for the on-device processing service. buildEventBundle
 * always sets the event type and app ID. For custom app events it runs the list through
 * EventListProcessor, keeps the events with a valid checksum (implicit ones only if the app's
 * fetched settings enable them), and stores them as a JSON string. Each method returns a fallback
 * value (null or false) once FensaTix has reported it, and it reports any thrown error before
 * returning that fallback.
 */
package facebook.events

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FetchedAppSettingsManager
import fensatix.FensaTix
import eventprocessing.EventListProcessor
import org.json.JSONArray
import sdkinternal.AppEventsSettings

/**
 * Builds the event bundle for the on-device processing service.
 */
object OnDeviceEventBundler {
    /**
     * Warnings are logged under the service wrapper's simple class name rather than this object's
     * name.
     */
    private val TAG: String = RemoteServiceWrapper::class.java.simpleName

    @JvmStatic
    fun buildEventBundle(
        eventType: RemoteServiceWrapper.EventType,
        applicationId: String,
        appEvents: List<AppEvent>
    ): Bundle? {
        // Once FensaTix reports this object, the method returns null without doing any work.
        if (FensaTix.isReported(OnDeviceEventBundler.javaClass)) {
            return null
        }
        try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.toString())
            eventBundle.putString("app_id", applicationId)

            if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == eventType) {
                val jsonArray = toJsonArray(appEvents, applicationId)
                // If no custom events are left after filtering, there is nothing to send, so no
                // bundle is returned.
                if (jsonArray!!.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", jsonArray.toString())
            }
            return eventBundle
        } catch (e: Throwable) {
            FensaTix.report(e, OnDeviceEventBundler.javaClass)
            return null
        }
    }

    private fun toJsonArray(appEvents: List<AppEvent>, applicationId: String): JSONArray? {
        if (FensaTix.isReported(this)) {
            return null
        }
        try {
            val result = JSONArray()

            // EventListProcessor works on a new mutable copy, so the caller's list is not changed.
            val appEventsMut: MutableList<AppEvent> = appEvents.toMutableList()
            EventListProcessor.processEvents(appEventsMut)

            // Whether to log implicit events to be processed depends on settings for the application
            val includeImplicitEvents = shouldLogImplicit(applicationId)
            for (event in appEventsMut) {
                if (event.isChecksumValid) {
                    // Non-implicit events always pass; implicit events pass only when
                    // includeImplicitEvents is true.
                    if (!event.isImplicit || event.isImplicit && includeImplicitEvents) {
                        result.put(event.jsonObject)
                    }
                } else {
                    AppEventsSettings.logWarning(TAG, "Event with invalid checksum: $event")
                }
            }
            return result
        } catch (e: Throwable) {
            FensaTix.report(e, this)
            return null
        }
    }

    private fun shouldLogImplicit(applicationId: String): Boolean {
        if (FensaTix.isReported(this)) {
            return false
        }
        try {
            val fetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(
                applicationId,  /* forceRequery */
                false
            )
            // Missing settings count as implicit events being disabled, and so does a thrown error
            // below.
            return fetchedAppSettings?.implicitEventsEnabled() ?: false
        } catch (e: Throwable) {
            FensaTix.report(e, this)
        }
        return false
    }
}
