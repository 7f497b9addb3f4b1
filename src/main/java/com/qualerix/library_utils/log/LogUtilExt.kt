/*
 * Extension functions on Any give every object level-named logging calls (v, d, i, w, e), each
 * forwarding to doLog with an Android log level. doLog asks XLogProxy whether the level goes to
 * console or file, and only then evaluates the message and throwable lambdas. It optionally
 * captures the caller's stack frame through LogUtil and formats the text with
 * LogUtil.msgForTextLog. It then hands level, tag, log name, stack and text to
 * LogProxy.logByLevel.
 */
package com.qualerix.library_utils.log

import android.util.Log

fun doLog(level: Int, receiver: Any?, msg: () -> String, throwable: () -> Throwable? = { null }) {
    val isConsoleLog = XLogProxy.isConsoleLog(level)
    val isLogToFile = XLogProxy.isLogToFile(level)
    // Returning before msg() runs means a disabled level never pays for building the message
    // string.
    if (!isConsoleLog && !isLogToFile) {
        return
    }

    val logMsg = msg()
    val logThrowable = throwable()
    // A message that is empty with no throwable is dropped, but a throwable alone is still logged.
    if (logMsg.isNullOrEmpty() && logThrowable == null) {
        return
    }

    // Stack depth 5 skips the logging helper frames to reach the caller
    val logPrintStack = if (level >= LogUtil.stackTraceLogLevel.levelInt) {
        LogUtil.getLogStackTraceElement(5)
    } else null

    val logMessage = LogUtil.msgForTextLog(logMsg, logThrowable)
    // The receiver's toString becomes the tag; LogUtil.TAG applies only when the receiver is null.
    val tag = receiver?.toString() ?: LogUtil.TAG
    LogProxy.logByLevel(level, tag, LogProxy.getLogName(), logPrintStack, logMessage)
}

/**
 * This overload passes a throwable lambda that yields null.
 */
fun Any.v(msg: () -> String) {
    doLog(Log.VERBOSE, this, msg) { null }
}

fun Any.v(msg: () -> String, throwable: () -> Throwable? = { null }) {
    doLog(Log.VERBOSE, this, msg, throwable)
}

fun Any.d(msg: () -> String) {
    doLog(Log.DEBUG, this, msg) { null }
}

fun Any.d(msg: () -> String, throwable: () -> Throwable? = { null }) {
    doLog(Log.DEBUG, this, msg, throwable)
}

fun Any.i(msg: () -> String) {
    doLog(Log.INFO, this, msg) { null }
}

fun Any.i(msg: () -> String, throwable: () -> Throwable? = { null }) {
    doLog(Log.INFO, this, msg, throwable)
}

fun Any.w(msg: () -> String) {
    doLog(Log.WARN, this, msg) { null }
}

fun Any.w(msg: () -> String, throwable: () -> Throwable? = { null }) {
    doLog(Log.WARN, this, msg, throwable)
}

fun Any.e(msg: () -> String) {
    doLog(Log.ERROR, this, msg) { null }
}

fun Any.e(msg: () -> String, throwable: () -> Throwable? = { null }) {
    doLog(Log.ERROR, this, msg, throwable)
}
