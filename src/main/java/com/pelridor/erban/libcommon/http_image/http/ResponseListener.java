package com.pelridor.erban.libcommon.http_image.http;

/**
 * Receives a request's result on the main thread; for a download, the local file path.
 */
public interface ResponseListener<T> {
    void onResponse(T response);
}
