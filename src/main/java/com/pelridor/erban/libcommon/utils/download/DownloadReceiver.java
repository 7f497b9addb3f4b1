/*
 * Reacts to system download broadcasts: when a finished download is one ApkDownloader tracks, it
 * opens the package installer for APK files and then notifies ApkDownloader, while other downloads
 * and notification clicks are ignored.
 */
package com.pelridor.erban.libcommon.utils.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import updater.ApkDownloader;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the fallback id when the extra is absent.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //if the downloaded file id is id of the file which we want to install then proceed
            //otherwise just return
            if (!ApkDownloader.isApkDownload(completeDownloadId)) {
                return;
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Only a download whose MIME type is the Android package archive type opens the
            // install screen.
            if ("application/vnd.android.package-archive".equalsIgnoreCase(downloadManager.getMimeTypeForDownloadedFile(completeDownloadId))) {
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                // Needed because the activity is started from a receiver's context rather than
                // from an activity.
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promptInstall.setDataAndType(downloadManager.getUriForDownloadedFile(completeDownloadId), downloadManager.getMimeTypeForDownloadedFile(completeDownloadId));
                context.startActivity(promptInstall);
            }
            // Runs for every tracked download, whether or not the install screen was shown.
            ApkDownloader.onDownloadComplete(context, completeDownloadId);
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            // nothing to do when the download notification is clicked
        }
    }
}
