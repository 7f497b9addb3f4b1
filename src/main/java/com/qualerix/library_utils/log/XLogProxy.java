/*
 * Routes log calls to the Android console and to per-day files written by the native Xlog
 * appender. Each call is posted to mHandler, so file switches, writes, flushes and closes all run
 * in order on that handler's thread. The posted task compares the requested file name with
 * mCurrentLog and reopens the appender when they differ, then filters by the console and file
 * thresholds. flushToDisk and close block their caller until the posted task finishes or msMaxWait
 * passes.
 */
package com.qualerix.library_utils.log;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"SameParameterValue", "unused", "JniMissingFunction"})
class XLogProxy {

    private static final String XLOG_SUFFIX = ".xlog";         //命名后缀
    static final String LOG_NAME = "logs";              //前缀
    static final String UE_LOG_NAME = "uncaught_exception";         //前缀

    // Upper bound in milliseconds that flushToDisk and close block their caller while waiting for
    // the handler task.
    private static final long msMaxWait = 3000;

    @SuppressLint("SdCardPath")
    static String logCacheFileDir = "/data/data/file/logs";
    static String logPath = "/storage/emulated/0/logs";

    // Name prefix of the file the appender has open, or null when none is open; only changed
    // inside handler tasks.
    private static volatile String mCurrentLog;

    // Must be set before logByLevel, flushToDisk or close is called, since they post to it without
    // a null check.
    static Handler mHandler;

    static LogLevel levelForConsole = LogLevel.LEVEL_NONE;
    static LogLevel levelForFile = LogLevel.LEVEL_INFO;

    private static final Calendar CALENDAR = Calendar.getInstance();
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final Xlog xlog;

    static {
        xlog = new Xlog();
        try {
            // Load failures are swallowed here, so a missing native library only shows up later,
            // when an Xlog native method is called.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError | Exception e) {
            // ignored
        }
        // Console output comes from android.util.Log in logByLevel rather than from the native
        // appender.
        Xlog.setConsoleLogOpen(false);
    }

    static LogLevel getLevelForConsole() {
        return levelForConsole;
    }

    static LogLevel getLevelForFile() {
        return levelForFile;
    }

    // Returns the current time moved back by day days, so day 1 gives this time yesterday; cal.add
    // rolls over month and year boundaries.
    private static Date buildDayDate(int day) {
        Calendar cal = CALENDAR;
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, -day);
        return cal.getTime();
    }

    static String getUEHLogName(int day) {
        return String.format("%s_%s%s", UE_LOG_NAME, FORMAT.format(buildDayDate(day)), getLogFileSuffix());
    }

    // For example, getLogName(0) yields "logs_" plus today's yyyyMMdd plus ".xlog"; getUEHLogName
    // differs only in its prefix.
    static String getLogName(int day) {
        return String.format("%s_%s%s", LOG_NAME, FORMAT.format(buildDayDate(day)), getLogFileSuffix());
    }

    static void logByLevel(final int level,
                                   final String tag,
                                   final String logName,
                                   final StackTraceElement stack,
                                   final String msg) {
        // Read here on the caller's thread, because inside the posted task currentThread would be
        // the handler's thread.
        final long tid = Thread.currentThread().getId();
        mHandler.post(() -> {
            // Reopening only on a name change keeps one appender for a run of calls to the same
            // file, while alternating names close and reopen on every call.
            if (!logName.equals(mCurrentLog)) {
                switchOutputFile(logName);
            }

            int pid = android.os.Process.myPid();
            // Id of the main thread, passed alongside the caller's thread id.
            long tid2 = Looper.getMainLooper().getThread().getId();

            boolean bConsole = isConsoleLog(level);
            boolean bFile = isLogToFile(level);
            String fileName = "", className = "", methodName = "";
            int line = 0;
            // With a null stack, file, class and method stay empty and line stays 0.
            if (stack != null) {
                className = stack.getClassName();
                fileName = stack.getFileName();
                methodName = stack.getMethodName();
                line = stack.getLineNumber();
            }

            if (bConsole) {
                android.util.Log.println(level, tag, msgForConsoleLog(fileName, className, methodName, line, pid, tid, tid2, msg));
            }

            // Android log level -> xlog level; VERBOSE (2) is not written to file
            switch (level) {
                // Android DEBUG, INFO, WARN and ERROR (3 to 6) become Xlog levels 1 to 4, and
                // ASSERT (7) also falls to default and is not written.
                case 3:
                    if (bFile) {
                        Xlog.logWrite2(1, tag, fileName, methodName, line, pid, tid, tid2, msg);
                    }
                    break;
                case 4:
                    if (bFile) {
                        Xlog.logWrite2(2, tag, fileName, methodName, line, pid, tid, tid2, msg);
                    }
                    break;
                case 5:
                    if (bFile) {
                        Xlog.logWrite2(3, tag, fileName, methodName, line, pid, tid, tid2, msg);
                    }
                    break;
                case 6:
                    if (bFile) {
                        Xlog.logWrite2(4, tag, fileName, methodName, line, pid, tid, tid2, msg);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private static String msgForConsoleLog(String fileName,
                                                   String className,
                                                   String methodName,
                                                   int line,
                                                   int pid,
                                                   long tid,
                                                   long tid2,
                                                   String msg) {
        StringBuilder sb = new StringBuilder();
        // For example, pid 100, caller thread 5 and main thread 2 give "[P:100][T:5][MT:2]", then
        // "at Class.method(File.java:42)" and the message on the next line.
        String tidInfo = "[P:" + pid + "][T:" + tid + "][MT:" + tid2 + "]";
        sb.append(tidInfo);
        sb.append("at ").append(className).append(".").append(methodName).append("(").append(fileName).append(":").append(line).append(")\n");
        sb.append(msg);
        return sb.toString();
    }


    static void flushToDisk() {
        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(() -> {
            // The flush is skipped when no file is open, but the latch is still counted down so
            // the caller is released.
            if (mCurrentLog != null) {
                xlog.appenderFlush(true);
            }
            latch.countDown();
        });
        try {
            // Returns after msMaxWait even if the task has not run, and an interrupt also returns
            // early, so the flush may not have happened yet.
            latch.await(msMaxWait, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            //lost
        }
    }

    static void close() {
        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(() -> {
            closeIfNeed();
            latch.countDown();
        });
        try {
            latch.await(msMaxWait, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            //lost
        }
    }

    static boolean isConsoleLog(int inputLevel) {
        // A level passes when it is at or above the threshold's levelInt.
        return inputLevel >= levelForConsole.levelInt;
    }

    static boolean isLogToFile(int inputLevel) {
        return inputLevel >= levelForFile.levelInt;
    }


    private static void closeIfNeed() {
        if (mCurrentLog != null) {
            xlog.appenderClose();
            // Clearing the name makes the next logByLevel reopen a file, even one with the same
            // name.
            mCurrentLog = null;
        }
    }

    private static void switchOutputFile(String logName) {
        closeIfNeed();
        // logPath is read at switch time, so changing it takes effect at the next file switch.
        File dir = new File(logPath);
        if (!dir.exists()) {    //如果不存在，创建目录
            if (!dir.mkdirs()) {
                String error = "make dir failed !!! dir " + logPath;
            }
        }
        // level, mode, cache dir, log dir, name prefix, cache days, public key
        Xlog.appenderOpen(1, 0, logCacheFileDir, logPath, logName, 0, "fd6532c842af643d17c13a486c97e7ca2e0830dd9a0e61e4df010ea06e0c0e9322a4624b56f6658cd647d37fe67d007584bd53064b1e3b696a2e1b6733819dd9");
        // Recording the prefix lets later calls with the same logName write through this appender
        // without reopening.
        mCurrentLog = logName;
    }

    static String getLogFileSuffix() {
        return XLOG_SUFFIX;
    }
}
