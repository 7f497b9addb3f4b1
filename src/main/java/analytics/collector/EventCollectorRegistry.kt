/*
 * Holds one process-wide DelegatingEventCollector that starts with no delegate, so calls through
 * collector do nothing until setCollector installs one; each later call replaces it.
 */
package analytics.collector

object EventCollectorRegistry {
    private val delegatingCollector: DelegatingEventCollector = DelegatingEventCollector(defaultCollector())

    // No collector is set by default.
    private fun defaultCollector(): EventCollector? {
        return null
    }

    @JvmStatic
    val collector: DelegatingEventCollector
        get() = delegatingCollector

    @JvmStatic
    fun setCollector(eventCollector: EventCollector) {
        delegatingCollector.setDelegate(eventCollector)
    }
}
