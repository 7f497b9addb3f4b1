/*
 * Forwards each analytics call to a replaceable EventCollector. While that collector is null,
 * every call is dropped without error, and setCollector switches the target for all later calls.
 */
package com.pelridor.erban.libcommon.analytics

import android.os.Bundle

class DelegatingEventCollector(private var collector: EventCollector?) : EventCollector {
    override fun trackEvent(key: String, value: Bundle) {
        collector?.trackEvent(key, value)
    }

    override fun setGender(male: String) {
        collector?.setGender(male)
    }

    override fun setUserId(uid: String) {
        collector?.setUserId(uid)
    }

    override fun setUserProperty(key: String, value: String) {
        collector?.setUserProperty(key, value)
    }

    fun setCollector(collector: EventCollector?) {
        this.collector = collector
    }
}
