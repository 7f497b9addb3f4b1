// Stand-in for Tencent Mars xlog: the real appender is native. This one writes each record as a plain text line
// to <logDir>/<prefix>_<yyyyMMdd>.xlog while an appender is open, and to the platform log when the console is on.
package com.tencent.mars.xlog;

import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] NAMES = {"V", "D", "I", "W", "E", "F"};
    private static Writer writer;
    private static int level = LEVEL_INFO;
    private static boolean console;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
        closeWriter();
        Xlog.level = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    public static synchronized void logWrite2(int level, String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        if (level < Xlog.level) {
            return;
        }
        String name = level >= 0 && level < NAMES.length ? NAMES[level] : "?";
        String text = String.format(Locale.US, "[%s][%s][%d, %d%s][%s][%s, %s, %d][%s",
                name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()),
                pid, tid, tid == maintid ? "*" : "", tag, filename, funcname, line, log);
        if (console) {
            Log.println(Math.min(Log.ASSERT, Math.max(Log.VERBOSE, level + 2)), tag, log);
        }
        if (writer != null) {
            try {
                writer.write(text);
                writer.write('\n');
            } catch (IOException ignored) {
            }
        }
    }

    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
