/*
 * Interface with no members, implemented by DefaultReporter and held by MonitorConfig.
 */
package com.syvotor.logmonitor

interface Reporter
