/*
 * Declares the four calls an event sink must accept: events with Bundle parameters, gender, user
 * ID and user properties.
 */
package analytics.collector

import android.os.Bundle

/**
 * Internal event collection abstraction.
 */
interface EventCollector {
    fun logEvent3(eventName: String, params: Bundle)

    fun setGender(gender: String)

    fun setUserId(userId: String)

    fun setUserProperty2(key: String, value: String)
}
