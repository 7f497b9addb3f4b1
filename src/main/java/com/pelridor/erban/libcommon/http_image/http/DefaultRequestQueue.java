package com.pelridor.erban.libcommon.http_image.http;

/**
 * The request queue: a dispatcher with threadCount threads.
 */
public class DefaultRequestQueue extends HttpDispatcher implements RequestQueue {

    public DefaultRequestQueue(int threadCount, String name) {
        super(threadCount, name);
    }
}
