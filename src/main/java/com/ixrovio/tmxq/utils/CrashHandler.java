/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash report under
 * the external cache directory, then ends the process. init must run first: it stores the context
 * used later for package info, keeps the previous default handler and registers activity lifecycle
 * callbacks when given an Application. On a crash, uncaughtException passes the throwable to
 * handleException. That method fills the shared deviceInfo map through collectDeviceInfo, then has
 * saveCrashLog write that map plus the stack traces to a timestamped file.
 */
package com.ixrovio.tmxq.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.ActivityStack;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    /**
     * Key/value pairs written at the top of every report. Being a HashMap, their line order in the
     * file is not fixed, and each crash overwrites the same keys rather than adding new ones.
     */
    private final Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Hyphen-separated timestamp to the second. Two crashes in the same second with the same top
     * activity produce the same file name, and the second write replaces the first.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public static boolean releaseMode = !BasicConfig.isDebug;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static final String logDir;

    ActivityStackManager activityCallbacks = new ActivityStackManager();

    static {

        // Computed once when the class loads, so BasicConfig must already hold the app context
        // before any CrashHandler member is touched. The path ends with a slash so subdirectories
        // can be appended directly.
        logDir = String.valueOf(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir()) + File.separator + BasicConfig.INSTANCE.getAppContext().getPackageName() + File.separator
                + "log" + "/";
    }

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }


    /**
     * Returns false only for a null throwable. Any other input is recorded and reported as
     * handled, even when writing the file failed, since saveCrashLog's result is ignored.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // Uses the context stored by init. Before init it is null, so getPackageManager throws
        // NullPointerException, which the catch-all in collectDeviceInfo logs before it moves on
        // to the Build fields.
        collectDeviceInfo(context);
        //保存日志文件
        saveCrashLog(ex);
        return true;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {

        // Report layout: one key=value line per deviceInfo entry, followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {

            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain and prints each cause's trace after the top-level one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String reult = writer.toString();
        sb.append(reult);

        // The file name includes the simple class name of the top activity. If that lookup throws,
        // the catch below logs it and the method returns null without writing anything.
        try {

            // 拿到前台activity的名字
            String fileName = "crash-" + dateFormat.format(new Date()) + "-"
                    + ActivityStack.getInstance().getTopAppCompatActivity().getClass().getSimpleName() + ".log";
            // When external storage is not mounted nothing is written, yet the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String path = logDir + "crash/";
                File dir = new File(path);
                // mkdirs creates the crash directory and any missing parents on first use.
                if (!dir.exists()) {

                    dir.mkdirs();
                }


                // A new stream truncates any existing file of the same name. Closing in finally
                // releases it even if write throws, and that exception then reaches the outer
                // catch.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {

            LogUtil.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }


    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        // Records versionName and versionCode, then every field Build declares, into deviceInfo. A
        // failure in either step is logged and does not stop the other.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the literal text "null", so map values stay
                // non-null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("CrashHandler", "an error occured when collect package info", e);
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
            e.printStackTrace();
        }

        // Reads each declared field of Build by reflection with a null target. A field whose read
        // or toString fails, for example because its value is null, is skipped by the per-field
        // catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                LogUtil.d(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogUtil.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }

    }

    public void init(Context ctx) {

        context = ctx;
        // Saves the previous handler before replacing it, so uncaughtException can still fall back
        // to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Callbacks are registered only when the context passed is an Application; otherwise
        // activityCallbacks gets no lifecycle events.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.uncaughtException(e);
        // The saved default handler runs only when handleException returns false, which happens
        // only for a null throwable, and only if a handler was saved. Every other case takes the
        // else branch: it calls finishAll on the registered callbacks and kills this process by
        // its own pid.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            activityCallbacks.finishAll();
            System.gc();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
