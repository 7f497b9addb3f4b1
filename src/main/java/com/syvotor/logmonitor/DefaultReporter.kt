/*
 * An empty Reporter implementation that MonitorConfig uses as its default reporter.
 */
package com.syvotor.logmonitor

class DefaultReporter() : Reporter
