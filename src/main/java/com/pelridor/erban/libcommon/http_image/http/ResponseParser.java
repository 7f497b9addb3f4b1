package com.pelridor.erban.libcommon.http_image.http;

/**
 * Follows a download while its body is read: called on the main thread with the bytes read so far.
 */
public interface ResponseParser {
    void onProgress(DownloadProgress progress);
}
