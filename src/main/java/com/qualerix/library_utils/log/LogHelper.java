/*
 * Gathers log files and packs them into one zip archive. Paths come from LogProxy: a list of
 * per-day normal and UEH log files, plus a scan of the log directory for files with the log suffix
 * or crash dumps. getLogFile flushes LogProxy first, builds the file list, and hands it to
 * compressFile, which writes the archive into the log directory. Any failure is logged and yields
 * null.
 */
package com.qualerix.library_utils.log;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <pre>
 *     brief   :   日志辅助类
 * </pre>
 */
public class LogHelper {
    /*** 日志压缩包文件名称*/
    private static final String LOG_ZIP_FILE_NAME = "logsZip.zip";

    /*** 默认获取的日志天数 */
    private static final int DEFAULT_TIME = 7;

    /**
     * Read and written through the double-checked lock in getInstance; volatile keeps a half-built
     * instance from being seen by another thread.
     */
    private static volatile LogHelper instance = null;


    private LogHelper() {}



    /**
     * 获取默认日志路径
     *
     */
    public static List<String> getDefaultLogFilePath() {
        List<String> logFileList = new ArrayList<>();
        String format = "%s/%s";
        // Two names per day index, so the seven days give 14 paths, from index 0 up to 6.
        for (int i = 0; i < DEFAULT_TIME; i++) {
            logFileList.add(String.format(format, LogProxy.getLogPath(),
                    LogProxy.getLogName(i)));
            logFileList.add(String.format(format, LogProxy.getLogPath(),
                    LogProxy.getUEHLogName(i)));
        }
        return logFileList;
    }

    public static LogHelper getInstance() {
        if (instance == null) {
            synchronized (LogHelper.class) {
                if (instance == null) {
                    instance = new LogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定天数内的log路径
     * @param day 获取多少天内的log文件 比如只要前三天的日志 则传3
     * @return 日志路径列表
     * @description 返回当前天，及前(day-1)天的全路径。
     */
    public static List<String> getLogFilePath(int day) {
		List<String> logFileList = new ArrayList<>();
		String format = "%s/%s";
		// The loop runs from 1 to day and uses i - 1 as the index; for day = 3 it adds the paths
		// for indexes 0, 1 and 2, six in all. A day of 0 or less gives an empty list.
		for (int i = 1; i <= day; i++) {
            int index = i - 1;
            logFileList.add(String.format(format, LogProxy.getLogPath(),
                    LogProxy.getLogName(index)));
            logFileList.add(String.format(format, LogProxy.getLogPath(),
                    LogProxy.getUEHLogName(index)));
        }
        return logFileList;
    }

    /**
     * 获取日志文件
     * @return 日志文件
     */
    public File getLogFile() {
        return getLogFile(false, getDefaultLogFilePath());
    }

    /**
     * 获取指定目录下的日志
     *
     * @param isFilterSuffix 是否过滤后缀名
     * @param path           指定目录
     * @return File
     */
    public File getLogFile(boolean isFilterSuffix, List<String> path) {
        try {
            // Flushing first puts buffered entries into the files before they are read and zipped.
            LogProxy.flushToDisk();
            //整理日志
            List<File> fileList = new ArrayList<>();
            // A null or empty list is allowed; only the directory scan below then supplies files.
            if (null != path && path.size() > 0) {
                for (String string : path) {
                    if (!TextUtils.isEmpty(string)) {
                        File file = new File(string);
                        // Missing paths and directories are left out, so days without a log simply
                        // add nothing.
                        if (file.exists() && !file.isDirectory()) {
                            fileList.add(file);
                        }
                    }
                }
            }
            // The first character of the suffix is escaped and the suffix is anchored to the end
            // of the name; a suffix such as ".log" gives ^.*(\.log$).
            Pattern pattern = isFilterSuffix ? Pattern.compile(String.format("^.*(\\%s$)", LogProxy.getLogFileSuffix())) : null;
            File[] files = new File(LogProxy.getLogPath()).listFiles();
            if (null != files) {
                // File equality compares paths, so an entry built as "logPath/name" above matches
                // the listed file of that name and is not added twice.
                for (File file : files) {
                    // Without a pattern, only .dmp files from the log directory are added here. A
                    // file already taken from the path list is skipped.
                    if (fileList.contains(file)) {
                        continue;
                    }
                    if (null != pattern && pattern.matcher(file.getName()).matches()) {
                        fileList.add(file);
                    } else {
                        //收集日志目录下的dmp文件
                        if (file.isFile() && file.getName().contains(".dmp")) {
                            fileList.add(file);
                        }
                    }
                }
            }
            // A list that ends up empty makes compressFile return null.
            return compressFile(fileList);
        }catch (Exception e){
            LogUtil.e("getLog", "compress logs file error = " + e);
        }
        return null;
    }

    private File compressFile(List<File> fileList) {
        // Nothing to pack gives null rather than an empty archive.
        if (fileList.size() <= 0) {
            return null;
        }
        byte[] buf = new byte[1024];
        int len;
        ZipOutputStream zipOutputStream = null;
        FileInputStream inputStream = null;
        try {
            String zipPath = String.format("%s/%s", LogProxy.getLogPath(), LOG_ZIP_FILE_NAME);
            LogUtil.v("compressFile", "zipPath = " + zipPath);
            File zipFile = new File(zipPath);
            // The archive name is fixed, so each call replaces the archive made by the previous
            // one.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            zipFile.createNewFile();
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
            for (File file : fileList) {
                if (file == null || !file.exists()) {
                    continue;
                }
                // Entries use the bare file name, so two files with the same name in different
                // folders make putNextEntry throw; that is caught below and the method returns
                // null.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zipOutputStream.putNextEntry(zipEntry);
                inputStream = new FileInputStream(file);
                // Copies the file in 1 KB chunks into the current entry.
                while ((len = inputStream.read(buf)) > 0) {
                    zipOutputStream.write(buf, 0, len);
                }
                inputStream.close();
            }
            // putNextEntry closes the previous entry on its own, so only the last entry needs
            // closing here.
            zipOutputStream.closeEntry();
            zipOutputStream.close();
            return zipFile;
        }catch (Exception e){
            LogUtil.e("compressFile", "compress logs file error = " + e.getMessage());
        } finally {
            // Runs after an exception as well, closing whatever stream was left open; closing
            // twice on success is ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

}
