package com.lanvovo.domain.manager

import android.util.Log

/**
 * Implementers supply println and logLevel. Every level helper routes through println, so any
 * filtering must happen there.
 */
interface ILogProxy {
    fun logLevel(): Int

    /**
     * Each helper passes its matching android.util.Log priority. tr defaults to null.
     */
    fun v(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.VERBOSE, tag, msg, tr)
    }

    fun d(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.DEBUG, tag, msg, tr)
    }

    fun i(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.INFO, tag, msg, tr)
    }

    fun w(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.WARN, tag, msg, tr)
    }

    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.ERROR, tag, msg, tr)
    }

    fun wtf(tag: String, msg: String?, tr: Throwable? = null) {
        println(Log.ASSERT, tag, msg, tr)
    }

    /**
     * Low-level logging call.
     *
     * @param priority The priority/type of this log message
     * @param tag      Used to identify the source of a log message. It usually identifies
     *                 the class or activity where the log call occurs.
     * @param msg      The message you would like logged.
     * @param tr       An exception to log
     */
    fun println(priority: Int, tag: String?, msg: String?, tr: Throwable?)

}
