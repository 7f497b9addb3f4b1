/*
 * Holds a lazily created private instance and a lazily built MonitorConfig.
 */
package com.syvotor.logmonitor

/**
 * @description:  日志采集器
 */
class Break private constructor(){
    companion object{
        private val instance:Break by lazy { Break() }
        private val breakConfig by lazy { MonitorConfig() }
    }
}
