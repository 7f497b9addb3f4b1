package com.pelridor.erban.libcommon.http_image.http;

/**
 * Bytes of a download read so far and its total length (-1 when the server sends none).
 */
public class DownloadProgress {
    private final long progress;
    private final long total;

    public DownloadProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
