package analytics.collector

import android.os.Bundle

/**
 * Forwards each call to the current delegate. While the delegate is null, calls are silently
 * ignored.
 */
class DelegatingEventCollector(private var delegate: EventCollector?) : EventCollector {
    override fun logEvent3(eventName: String, params: Bundle) {
        if (delegate != null) {
            delegate!!.logEvent3(eventName, params)
        }
    }

    override fun setGender(gender: String) {
        if (delegate != null) {
            delegate!!.setGender(gender)
        }
    }

    override fun setUserId(userId: String) {
        if (delegate != null) {
            delegate!!.setUserId(userId)
        }
    }

    override fun setUserProperty2(key: String, value: String) {
        if (delegate != null) {
            delegate!!.setUserProperty2(key, value)
        }
    }

    /** An event with its parameters (the name the screens use for logEvent3). */
    fun logEvent(eventName: String, params: Bundle) = logEvent3(eventName, params)

    /** An event with one text value, sent as the parameter "value". */
    fun logEvent(eventName: String, value: String) = logEvent3(eventName, Bundle().apply { putString("value", value) })

    fun onEvent(eventName: String, value: String) = logEvent(eventName, value)

    /**
     * Passing null turns forwarding off again. Later calls go to whichever delegate was set last.
     */
    fun setDelegate(delegate: EventCollector?) {
        this.delegate = delegate
    }
}
