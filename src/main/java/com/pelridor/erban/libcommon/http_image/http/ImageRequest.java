/*
 * Runs one download on a shared OkHttp client. perform() first looks for an earlier result, then
 * streams the body into localPath + ".tmp", renames that file over the target and returns
 * localPath. Progress goes to postOnMain roughly every 200 ms and once more at the end.
 * Cancellation is checked between buffer reads, and every failure deletes the temp file and ends
 * as a RequestError.
 */
package com.pelridor.erban.libcommon.http_image.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a local file (images, music, effect bundles). The result is the file's
 * path. With a ResponseCache, an earlier download of the URL is answered from it when caching is
 * on, and new downloads are recorded in it.
 */
public class ImageRequest extends Request<String> {

    /**
     * One client is shared by all requests, so they reuse its connection pool; connects time out
     * after 30 s and reads after 60 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String localPath;
    private final ResponseParser progressListener;
    private final ResponseCache responseCache;
    private final boolean shouldCache;

    /**
     * @param url       what to download
     * @param localPath the file to write
     * @param progress  follows the download, may be null
     * @param replace   whether an existing file at localPath is downloaded again (false keeps it)
     */
    public ImageRequest(String url, String localPath, ResponseListener<String> responseListener,
                        ErrorListener errorListener, ResponseParser progress, boolean replace) {
        super(url, responseListener, errorListener);
        this.localPath = localPath;
        this.progressListener = progress;
        this.responseCache = null;
        // This constructor has no cache, so replace = false only means that an existing file at
        // localPath is returned without downloading.
        this.shouldCache = !replace;
    }

    public ImageRequest(String url, String localPath, StringListener<String> responseListener,
                        ErrorListener errorListener, ResponseCache responseCache, boolean shouldCache) {
        super(url, responseListener, errorListener);
        this.localPath = localPath;
        this.progressListener = null;
        this.responseCache = responseCache;
        this.shouldCache = shouldCache;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    protected String perform() throws RequestError {
        // With a cache, the recorded path is used only if that file still exists. Without a cache,
        // an existing file at localPath is used. With a cache but no usable entry, the file is
        // downloaded again even if localPath exists.
        if (shouldCache) {
            String cached = responseCache != null ? responseCache.get(getUrl()) : null;
            if (cached != null && new File(cached).exists()) {
                return cached;
            }
            if (responseCache == null && new File(localPath).exists()) {
                return localPath;
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(getUrl());
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            // Headers with a null name or value are skipped.
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        File target = new File(localPath);
        // Writing to a temp file first means a failed or canceled download never leaves a partial
        // file at localPath.
        File temp = new File(localPath + ".tmp");
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // Any non-2xx code is thrown with that code; try-with-resources still closes the
            // response.
            if (!response.isSuccessful() || body == null) {
                throw new RequestError(response.code(), "download failed: HTTP " + response.code(), null);
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // contentLength is -1 when the server sends no length.
            long total = body.contentLength();
            long read = 0;
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked once per 8 KB chunk; the throw reaches the handler that deletes the
                    // temp file.
                    if (isCanceled()) {
                        throw new RequestError(0, "canceled", null);
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first chunk always reports. For chunks at t,
                    // t+150 and t+250, reports go out at t and t+250.
                    if (progressListener != null && now - lastReport > 200) {
                        lastReport = now;
                        // A new object each time fixes that moment's values for the posted lambda,
                        // because read keeps changing.
                        DownloadProgress progress = new DownloadProgress(read, total);
                        postOnMain(() -> progressListener.onProgress(progress));
                    }
                }
            }
            if (target.exists()) {
                // renameTo may not replace an existing file on every platform, so the old target
                // is removed first.
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new RequestError(0, "cannot write " + localPath, null);
            }
            if (progressListener != null) {
                // When the total is unknown, the final report uses the bytes read: 5000 bytes with
                // total -1 report 5000 of 5000.
                DownloadProgress done = new DownloadProgress(read, total < 0 ? read : total);
                postOnMain(() -> progressListener.onProgress(done));
            }
            if (responseCache != null) {
                // The URL is recorded only after the file is in place, so a cache hit always
                // points at a finished download.
                responseCache.put(getUrl(), localPath);
            }
            return localPath;
        } catch (RequestError e) {
            temp.delete();
            throw e;
        } catch (Exception e) {
            temp.delete();
            throw new RequestError(0, e.getMessage(), e);
        }
    }
}
