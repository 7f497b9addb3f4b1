package com.syvotor.logmonitor

/**
 * Build switches of the log monitor.
 */
object FeatureFlags {
    /** Log collection is on unless a build turns it off. */
    const val ENABLED = true
}
