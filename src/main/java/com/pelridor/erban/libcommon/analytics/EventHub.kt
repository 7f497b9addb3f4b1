package com.pelridor.erban.libcommon.analytics

object EventHub {
    /**
     * Starts with no collector, so every event is dropped until setCollector is called.
     */
    private val delegate = DelegatingEventCollector(defaultCollector())

    @JvmStatic
    fun delegate(): DelegatingEventCollector = delegate

    @JvmStatic
    fun setCollector(eventCollector: EventCollector) {
        delegate.setCollector(eventCollector)
    }

    private fun defaultCollector(): EventCollector? {
        return null
    }
}
