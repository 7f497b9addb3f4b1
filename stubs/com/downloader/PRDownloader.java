// Replacement for PRDownloader (not served): downloads a URL into dirPath/fileName on a worker thread, reporting
// progress and the end on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url, dirPath, fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static class DownloadRequest {
        private final String url, dirPath, fileName;
        private OnProgressListener progressListener;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        /**
         * Ids come from a counter, so the same url, folder and file get a new id on every start;
         * PRDownloader derives the id from those three values, and this stub offers no pause,
         * resume or cancel by id.
         */
        public int start(OnDownloadListener listener) {
            int id = IDS.incrementAndGet();
            EXECUTOR.execute(() -> run(listener));
            return id;
        }

        private void run(OnDownloadListener listener) {
            HttpURLConnection connection = null;
            File dir = new File(dirPath);
            File temp = new File(dir, fileName + ".temp");
            try {
                dir.mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    Error error = new Error(true, false, code, connection.getResponseMessage());
                    MAIN.post(() -> listener.onError(error));
                    return;
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            Progress progress = new Progress(done, total);
                            MAIN.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                File target = new File(dir, fileName);
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + temp + " to " + target);
                }
                MAIN.post(listener::onDownloadComplete);
            } catch (Exception e) {
                // The partial .temp file is deleted on any failure, so a retry starts from zero;
                // PRDownloader keeps it so that a download can resume.
                temp.delete();
                Error error = new Error(false, true, 0, e.getMessage());
                MAIN.post(() -> listener.onError(error));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
