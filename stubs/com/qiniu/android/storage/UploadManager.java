// Stand-in for Qiniu's Android SDK: Qiniu's cloud cannot be reached here, so a put POSTs the file's bytes with the
// token and key to the upload host named by the system property qiniu.upload (a URL; unset, every put fails as an
// unreachable cloud would) and hands its JSON answer ({"key", "hash"}) to the handler on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    public UploadManager() {
    }

    /** Uploads the file in the background; key null lets the host name it. The handler runs on the main thread. */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        Thread upload = new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            String host = System.getProperty("qiniu.upload");
            if (host == null || host.isEmpty()) {
                info = new ResponseInfo(ResponseInfo.NetworkError, "upload host unreachable");
            } else {
                try {
                    String query = "token=" + URLEncoder.encode(String.valueOf(token), "UTF-8")
                            + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) new URL(host + (host.contains("?") ? "&" : "?") + query).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setFixedLengthStreamingMode(file.length());
                    try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                        copy(in, out);
                    }
                    int status = connection.getResponseCode();
                    InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    if (body != null) {
                        try (InputStream in = body) {
                            copy(in, text);
                        }
                    }
                    JSONObject answer = text.size() == 0 ? new JSONObject() : new JSONObject(text.toString("UTF-8"));
                    if (status == 200) {
                        response = answer;
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, answer.optString("error", "upload refused"));
                    }
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
                }
            }
            ResponseInfo result = info;
            JSONObject answer = response;
            String stored = answer != null ? answer.optString("key", key) : key;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(stored, result, answer));
        }, "qiniu-upload");
        upload.setDaemon(true);
        upload.start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
