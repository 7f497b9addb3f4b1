package com.pelridor.erban.libcommon.analytics

import analytics.collector.DelegatingEventCollector
import analytics.collector.EventCollector

object EventHub {
    /**
     * Starts with no collector, so every event is dropped until setCollector is called.
     */
    private val hub = DelegatingEventCollector(defaultCollector())

    @JvmStatic
    fun getDelegate(): DelegatingEventCollector = hub

    @JvmStatic
    fun setCollector(eventCollector: EventCollector) {
        hub.setDelegate(eventCollector)
    }

    private fun defaultCollector(): EventCollector? {
        return null
    }
}
