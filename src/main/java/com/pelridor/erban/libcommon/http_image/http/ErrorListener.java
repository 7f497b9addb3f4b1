package com.pelridor.erban.libcommon.http_image.http;

/**
 * Receives a failed request's error on the main thread.
 */
public interface ErrorListener {
    void onErrorResponse(RequestError error);
}
