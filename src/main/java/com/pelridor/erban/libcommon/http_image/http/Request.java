package com.pelridor.erban.libcommon.http_image.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A request run by a dispatcher on one of its threads: perform() does the work, and the result or
 * error is delivered to the listeners on the main thread unless the request was cancelled.
 */
public abstract class Request<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private final ResponseListener<T> responseListener;
    private final ErrorListener errorListener;
    private Object tag;
    private volatile boolean canceled;

    protected Request(String url, ResponseListener<T> responseListener, ErrorListener errorListener) {
        this.url = url;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Does the work on the dispatcher's thread. */
    protected abstract T perform() throws RequestError;

    final void run() {
        if (canceled) {
            return;
        }
        try {
            T result = perform();
            postOnMain(() -> {
                if (!canceled && responseListener != null) {
                    responseListener.onResponse(result);
                }
            });
        } catch (RequestError error) {
            postOnMain(() -> {
                if (!canceled && errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            });
        }
    }

    protected static void postOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
