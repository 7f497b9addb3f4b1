/*
 * Static facade over XLogProxy for the package's log utilities, without its own state. Logging,
 * flush and close first make sure an "xlog" HandlerThread exists and store its Handler in
 * XLogProxy.mHandler. The level and path setters write XLogProxy's static fields directly and
 * start no thread. Log names are asked of XLogProxy by day offset, with 0 for the current file.
 */
package com.qualerix.library_utils.log;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Front of the xlog writer: the log utilities go through here, XLogProxy does the writing on
 * its own handler thread, started on first use.
 */
class LogProxy {

    /**
     * Synchronized so that two first calls on different threads cannot each start a HandlerThread;
     * after the first call mHandler is non-null and this returns at once.
     */
    private static synchronized void ensureHandler() {
        if (XLogProxy.mHandler == null) {
            HandlerThread thread = new HandlerThread("xlog");
            thread.start();
            XLogProxy.mHandler = new Handler(thread.getLooper());
        }
    }

    static void logByLevel(int level, String tag, String logName, LogPrintStackBean stack, String msg) {
        ensureHandler();
        // StackTraceElement rejects a null class or method name with a NullPointerException, so
        // both become "" here; a null file name is allowed and passes through. With no stack bean
        // the element is null.
        StackTraceElement element = stack == null ? null : new StackTraceElement(
                stack.getClassName() == null ? "" : stack.getClassName(),
                stack.getMethodName() == null ? "" : stack.getMethodName(),
                stack.getFileName(), stack.getLineNumber());
        XLogProxy.logByLevel(level, tag, logName, element, msg);
    }

    static String getLogName() {
        // Day offset 0 is the current log file.
        return XLogProxy.getLogName(0);
    }

    static String getLogName(int day) {
        return XLogProxy.getLogName(day);
    }

    /**
     * Same as getUEHLogName(0).
     */
    static String getUELogName() {
        return XLogProxy.getUEHLogName(0);
    }

    static String getUEHLogName(int day) {
        return XLogProxy.getUEHLogName(day);
    }

    static void flushToDisk() {
        ensureHandler();
        XLogProxy.flushToDisk();
    }

    static void close() {
        ensureHandler();
        XLogProxy.close();
    }

    static boolean isConsoleLog(int level) {
        return XLogProxy.isConsoleLog(level);
    }

    static boolean isLogToFile(int level) {
        return XLogProxy.isLogToFile(level);
    }

    static LogLevel getLevelForConsole() {
        return XLogProxy.getLevelForConsole();
    }

    static LogLevel getLevelForFile() {
        return XLogProxy.getLevelForFile();
    }

    /**
     * Written straight into XLogProxy; takes effect the next time XLogProxy reads the level.
     */
    static void setLevelForConsole(LogLevel level) {
        XLogProxy.levelForConsole = level;
    }

    static void setLevelForFile(LogLevel level) {
        XLogProxy.levelForFile = level;
    }

    static String getLogPath() {
        return XLogProxy.logPath;
    }

    /**
     * Stored as given, with no check that the directory exists.
     */
    static void setLogPath(String path) {
        XLogProxy.logPath = path;
    }

    static void setLogCacheFilePath(String path) {
        XLogProxy.logCacheFileDir = path;
    }

    static String getLogFileSuffix() {
        return XLogProxy.getLogFileSuffix();
    }
}
