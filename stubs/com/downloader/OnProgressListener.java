// Replacement for PRDownloader (not served): download progress.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
