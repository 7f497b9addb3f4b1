package updater;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the APK downloads the app has handed to the system DownloadManager; DownloadReceiver
 * asks it whether a finished download is one of them and reports each one as done.
 */
public final class ApkDownloader {

    private static final Set<Long> downloadIds = Collections.synchronizedSet(new HashSet<>());

    private ApkDownloader() {
    }

    public static boolean isApkDownload(long downloadId) {
        return downloadIds.contains(downloadId);
    }

    /**
     * The download is finished, so it is no longer tracked.
     */
    public static void onDownloadComplete(Context context, long downloadId) {
        downloadIds.remove(downloadId);
    }
}
