/*
 * Holds the log monitor settings: enable flag, tag, reporter and a one-second interval, all
 * private.
 */
package com.syvotor.logmonitor

/**
 * @description:  日志采集快配置
 */
class MonitorConfig {
    private var enable = FeatureFlags.ENABLED
    private var tag = "LogMonitor"
    private var reporter: Reporter = DefaultReporter()
    private var intervalMillis = 1000L

    companion object Builder


}
