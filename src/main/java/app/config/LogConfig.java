/*
 * Builds a log directory path: the app's external cache directory, then a package-named folder,
 * then "log".
 */
package app.config;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.File;

public class LogConfig {

    public static final String logPath = BasicConfig.INSTANCE.getAppContext().getExternalCacheDir()
            + File.separator + BasicConfig.INSTANCE.getAppContext().getPackageName()
            + File.separator + "log";
}
