/*
 * Static logging front end that forwards every message to LogProxy. Each level method maps to an
 * int level (2 verbose to 6 error) and goes through doLog, which returns early when XLogProxy says
 * neither console nor file output is on for that level, optionally records the caller's class,
 * file, method and line, and joins message and throwable text. init or initForceLogDir must run
 * before file logging is set up: they give LogProxy its log and cache directories and set
 * isInitSuccess, which setLevelForFile and setConsoleFileLog check. uncaughtException writes a
 * crash trace to a separate log name and flushes at once.
 */
package com.qualerix.library_utils.log;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.qualerix.library_utils.SystemUtil;
import com.qualerix.library_utils.storage.StorageType;
import com.qualerix.library_utils.storage.StorageUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <pre>
 *     brief   :   日志工具
 * </pre>
 */
public class LogUtil {

    /**
     * Default tag used when none is passed; setTag changes it for every later call in the process.
     */
    protected static String TAG = "log";
    /**
     * Must equal the name of this source file: getShowStackTraceElement uses it to step over
     * frames that belong to this class.
     */
    private static String FILE_NAME = "LogUtil.java";
    /**
     * Starts from the external storage state at class load; init replaces it with StorageUtil's
     * answer, and initForceLogDir sets it to true. uncaughtException writes nothing while it is
     * false.
     */
    private static boolean isStoreExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    /*** 初始化是否成功 */
    private static boolean isInitSuccess = false;

    /*** 达到该级别的日志才记录调用堆栈位置 */
    protected static LogLevel stackTraceLogLevel = LogLevel.LEVEL_WARNING;

    public static void close() {
        LogProxy.close();
    }

    public static void d(Object msg) {
        doLog(3, TAG, msg, null);
    }

    /**
     * Unlike doLog, the message is passed on as given, and the caller location is captured only
     * when usePrintNum is set, whatever the stack-trace level is.
     */
    public static void doCustomLog(int type, String tag, String msg, boolean usePrintNum) {
        boolean isConsoleLog = XLogProxy.isConsoleLog(type);
        boolean isLogToFile = XLogProxy.isLogToFile(type);
        if (!isConsoleLog && !isLogToFile) {
            return;
        }
        if (tag == null) {
            tag = TAG;
        }
        // Depth 4 points at the direct caller of doCustomLog, since this method is called without
        // a wrapper in between.
        LogPrintStackBean stackBean = usePrintNum ? getLogStackTraceElement(4) : null;
        LogProxy.logByLevel(type, tag, LogProxy.getLogName(), stackBean, msg);
    }

    /*** 执行日志
     * @param type 类型
     * @param tag 标签
     * @param msg 信息
     * @param throwable 异常
     */
    private static void doLog(int type, Object tag, Object msg, Throwable throwable) {
        boolean isConsoleLog = XLogProxy.isConsoleLog(type);
        boolean isLogToFile = XLogProxy.isLogToFile(type);
        // Returns before any stack walk or string building when the level is off for both outputs,
        // so filtered messages cost little.
        if (!isConsoleLog && !isLogToFile) {
            return;
        }
        // Only levels at or above stackTraceLogLevel, by default warning and error, pay for the
        // stack lookup. Depth 5 skips one more frame than doCustomLog because doLog is always
        // reached through a public level method.
        LogPrintStackBean stackBean = type >= stackTraceLogLevel.levelInt ? getLogStackTraceElement(5) : null;
        String tagStr = tag == null ? TAG : tag.toString();
        String msgStr = msgForTextLog(msg, throwable);
        LogProxy.logByLevel(type, tagStr, LogProxy.getLogName(), stackBean, msgStr);
    }

    public static void e(Object msg) {
        doLog(6, TAG, msg, null);
    }

    public static void flushToDisk() {
        try {
            LogProxy.flushToDisk();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static LogLevel getLevelForConsole() {
        return LogProxy.getLevelForConsole();
    }

    public static LogLevel getLevelForFile() {
        return LogProxy.getLevelForFile();
    }

    /**
     * num is the depth of the wanted frame from the top of the stack; the result is null when the
     * stack is too short or, on the newer path, no suitable frame is found.
     */
    static LogPrintStackBean getLogStackTraceElement(int num) {
        // StackWalker is available from API 34; older systems fall back to indexing
        // Thread.getStackTrace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            StackWalker sw = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
            // StackWalker does not include the frames of getStackTrace itself, so two fewer frames
            // are skipped; up to five frames are then kept and searched for the first one outside
            // this file.
            List<StackWalker.StackFrame> logStackStr = sw.walk(s -> s.skip(num - 2).limit(5).collect(Collectors.toList()));
            if (!logStackStr.isEmpty()) {
                StackWalker.StackFrame stackBean = getShowStackTraceElement(logStackStr);
                if (stackBean != null) {
                    return new LogPrintStackBean(stackBean.getClassName(),
                            stackBean.getFileName(), stackBean.getMethodName(), stackBean.getLineNumber());
                }
            }
        } else {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // On this path the frame is taken by index with no file check, so the depth passed in
            // must match the number of frames between the caller and here.
            if (stackTrace != null && stackTrace.length > num) {
                StackTraceElement stackTraceElement = stackTrace[num];
                return new LogPrintStackBean(stackTraceElement.getClassName(),
                        stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
            }
        }
        return null;
    }

    // 返回第一个不属于本文件的调用帧
    private static StackWalker.StackFrame getShowStackTraceElement(List<StackWalker.StackFrame> stackTraceElement) {
        for (StackWalker.StackFrame stackTraceElements : stackTraceElement) {
            // Frames from this file, such as a public level method, are passed over, so the first
            // frame of the calling code is returned; null when all kept frames are in this file.
            if (!FILE_NAME.equals(stackTraceElements.getFileName())) {
                return stackTraceElements;
            }
        }
        return null;
    }

    public static LogLevel getStackTraceLogLevel() { return stackTraceLogLevel;}

    public static void i(Object msg) {
        doLog(4, TAG, msg, null);
    }

    /**
     * 请使用init(context, path);代替本函数
     *
     * @param path
     * @param logLevel 2 verbose 3 debug 4 info 5 warning 6 error
     */
    @Deprecated
    public static void init(@NonNull String path, int logLevel) {
        // With a null context, init uses StorageUtil only if it was already initialised; otherwise
        // it just logs an error, isInitSuccess stays false and the setLevelForFile calls below do
        // nothing.
        init(null, path);
        // Values 2 to 6 match the android.util.Log priorities; any other value leaves both levels
        // as they were.
        switch (logLevel) {
            case 2:
                setLevelForConsole(LogLevel.LEVEL_VERBOSE);
                setLevelForFile(LogLevel.LEVEL_VERBOSE);
                break;
            case 3:
                setLevelForConsole(LogLevel.LEVEL_DEBUG);
                setLevelForFile(LogLevel.LEVEL_DEBUG);
                break;
            case 4:
                setLevelForConsole(LogLevel.LEVEL_INFO);
                setLevelForFile(LogLevel.LEVEL_INFO);
                break;
            case 5:
                setLevelForConsole(LogLevel.LEVEL_WARNING);
                setLevelForFile(LogLevel.LEVEL_WARNING);
                break;
            case 6:
                setLevelForConsole(LogLevel.LEVEL_ERROR);
                setLevelForFile(LogLevel.LEVEL_ERROR);
                break;
        }
    }

    public static void initForceLogDir(Application app, @NonNull String logDir, int logType) {
        // Sets up the directories first so that setLevelForFile below finds isInitSuccess set.
        initForceLogDir(app, logDir);
        switch (logType) {
            case 2:
                setLevelForConsole(LogLevel.LEVEL_VERBOSE);
                setLevelForFile(LogLevel.LEVEL_VERBOSE);
                break;
            case 3:
                setLevelForConsole(LogLevel.LEVEL_DEBUG);
                setLevelForFile(LogLevel.LEVEL_DEBUG);
                break;
            case 4:
                setLevelForConsole(LogLevel.LEVEL_INFO);
                setLevelForFile(LogLevel.LEVEL_INFO);
                break;
            case 5:
                setLevelForConsole(LogLevel.LEVEL_WARNING);
                setLevelForFile(LogLevel.LEVEL_WARNING);
                break;
            case 6:
                setLevelForConsole(LogLevel.LEVEL_ERROR);
                setLevelForFile(LogLevel.LEVEL_ERROR);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the given directory as is, without StorageUtil, and counts storage as present. The
     * cache directory is a "logs" folder inside it, and with a context both paths get the process
     * name appended; for process "app" and path "/d" this gives "/d/app" and "/d/logs/app".
     */
    private static void initForceLogDir(Context context, String path) {
        String logPath = path;
        String logCachePath = logPath + "/logs";
        isStoreExist = true;
        if (null != context) {
            String processName = SystemUtil.getProcessName(context);
            logPath = String.format("%s/%s", logPath, processName);
            logCachePath = String.format("%s/%s", logCachePath, processName);
        }
        File file = new File(logPath);
        // mkdirs returns false when the directory already exists, so the message below appears
        // only when it is first created.
        boolean mkdirs = file.mkdirs();
        if (mkdirs) {
            Log.i(TAG, "initForceLogDir: "+ logPath+" mkdirs succeed.");
        }
        File cacheFile = new File(logCachePath);
        boolean b = cacheFile.mkdirs();
        if (b) {
            Log.i(TAG, "initForceLogDir: "+ logCachePath+" mkdirs succeed.");
        }
        // These two lines are logged before LogProxy receives the new paths, so they go to
        // whatever destination was set before.
        d(TAG, logPath);
        d(TAG, logCachePath);
        LogProxy.setLogPath(logPath);
        LogProxy.setLogCacheFilePath(logCachePath);
        isInitSuccess = true;
    }

    /**
     * 请使用getLevelForFile()
     *
     * @return 是否启用文件日志
     */
    @Deprecated
    public static boolean isConsoleFileLog() {
        // Any file level other than none counts as enabled.
        return LogProxy.getLevelForFile().levelInt != LogLevel.LEVEL_NONE.levelInt;
    }

    /**
     * 请使用getLevelForConsole()
     *
     * @return 是否启用控制台日志
     */
    @Deprecated
    public static boolean isConsoleLog() {
        return LogProxy.getLevelForConsole().levelInt != LogLevel.LEVEL_NONE.levelInt;
    }

    /**
     * Returns an empty string when both arguments are null. A newline is inserted only between a
     * non-empty message and a trace, so msg "x" with a throwable gives "x", a line break, then the
     * stack trace.
     */
    static String msgForTextLog(Object msg, Throwable tr) {
        StringBuilder textLog = new StringBuilder();
        if (null != msg) {
            textLog.append(msg);
        }
        if (null != tr) {
            if (!TextUtils.isEmpty(textLog.toString())) {
                textLog.append('\n');
            }
            textLog.append(Log.getStackTraceString(tr));
        }
        return textLog.toString();
    }

    /**
     * 请使用setLevelForFile(LEVEL_DEBUG, LEVEL_NONE)
     *
     * @param isOpen 是否启用
     */
    @Deprecated
    public static void setConsoleFileLog(boolean isOpen) {
        // The file level is only changed once a log directory has been set up; before that the
        // call is ignored apart from an error line.
        if (!isInitSuccess) {
            Log.e(TAG, "please init first");
            return;
        }

        LogProxy.setLevelForFile(isOpen ? LogLevel.LEVEL_ALL : LogLevel.LEVEL_NONE);
    }

    /**
     * 请使用setLevelForConsole(LEVEL_DEBUG, LEVEL_NONE)
     *
     * @param isOpen 是否启用
     */
    @Deprecated
    public static void setConsoleLog(boolean isOpen) {
        // Needs no initialisation, because console output does not depend on a log directory.
        LogProxy.setLevelForConsole(isOpen ? LogLevel.LEVEL_ALL : LogLevel.LEVEL_NONE);
    }

    public static void setLevelForConsole(LogLevel logLevel) {
        LogProxy.setLevelForConsole(logLevel);
    }

    public static void setLevelForFile(LogLevel logLevel) {
        if (!isInitSuccess) {
            Log.e(TAG, "please init first");
            return;
        }
        LogProxy.setLevelForFile(logLevel);
    }

    public static void setStackTraceLogLevel(LogLevel stackTraceLogLevel) { LogUtil.stackTraceLogLevel = stackTraceLogLevel;}

    public static void setTag(String tag) {
        TAG = tag;
    }

    /**
     * Reports a crash: the full stack trace of ex is written at error level to LogProxy's UE log
     * name and flushed at once so it reaches the file straight away. A null ex, or storage counted
     * as absent, writes nothing.
     */
    public static void uncaughtException(Throwable ex) {
        if (isStoreExist && null != ex) {
            LogPrintStackBean stackBean = getLogStackTraceElement(4);
            final StringWriter info = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(info);
            ex.printStackTrace(printWriter);
            String result = info.toString();
            try {
                LogProxy.logByLevel(6, TAG, LogProxy.getUELogName(), stackBean, result);
                LogProxy.flushToDisk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void v(Object msg) {
        doLog(2, TAG, msg, null);
    }

    public static void w(Object msg) {
        doLog(5, TAG, msg, null);
    }

    //**************** 执行日志 自定义 标签 ****************//

    public static void d(String tag, Object msg) {
        doLog(3, tag, msg, null);
    }

    public static void e(String tag, Object msg) {
        doLog(6, tag, msg, null);
    }

    public static void i(String tag, Object msg) {
        doLog(4, tag, msg, null);
    }

    public static void v(String tag, Object msg) {
        doLog(2, tag, msg, null);
    }

    public static void w(String tag, Object msg) {
        doLog(5, tag, msg, null);
    }

    //**************** 执行日志 自定义 标签 和 异常 ****************//

    public static void d(String tag, Object msg, Throwable exception) {
        doLog(3, tag, msg, exception);
    }

    public static void e(String tag, Object msg, Throwable exception) {
        doLog(6, tag, msg, exception);
    }

    public static void i(String tag, Object msg, Throwable exception) {
        doLog(4, tag, msg, exception);
    }

    public static void v(String tag, Object msg, Throwable exception) {
        doLog(2, tag, msg, exception);
    }

    public static void w(String tag, Object msg, Throwable exception) {
        doLog(5, tag, msg, exception);
    }

    public static void init(@NonNull Context context) {
        init(context, null);
    }

    public static void init(Context context, String path) {
        // Initialises StorageUtil on demand when a context is available; without one, a
        // StorageUtil set up earlier is required.
        if (!StorageUtil.isIsInitSuccess() && null != context) {
            StorageUtil.init(context, null);
        }
        if (StorageUtil.isIsInitSuccess()) {
            String logPath = path;
            // The cache path is built by appending "logs" directly to the application cache
            // directory string StorageUtil returns.
            String logCachePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_APPLICATION_CACHE) + "logs";
            isStoreExist = StorageUtil.isExternalStorageExist();
            // A null or empty path falls back to StorageUtil's log directory.
            if (TextUtils.isEmpty(logPath)) {
                logPath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_LOG);
            }

            if (null != context) {
                String processName = SystemUtil.getProcessName(context);
                // Only secondary processes get a subfolder named after the process, so they keep
                // separate files from the main process; the main process uses the base paths
                // directly.
                if (!SystemUtil.isMainProcess(context, processName)) {
                    logPath = String.format("%s/%s", logPath, processName);
                    logCachePath = String.format("%s/%s", logCachePath, processName);
                }
            }


            LogProxy.setLogPath(logPath);
            LogProxy.setLogCacheFilePath(logCachePath);
            isInitSuccess = true;
        } else {
            // Without a usable StorageUtil no paths are set and isInitSuccess stays as it was, so
            // file level changes keep being refused if no earlier setup succeeded.
            Log.e(TAG, "please init storageUtil first");
        }
    }
}
