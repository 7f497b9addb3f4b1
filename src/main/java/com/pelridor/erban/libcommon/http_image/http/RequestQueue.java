package com.pelridor.erban.libcommon.http_image.http;

/**
 * A queue that runs requests once started (the OkHttp manager's name for a dispatcher).
 */
public interface RequestQueue {
    void start();

    void add(Request<?> request);
}
