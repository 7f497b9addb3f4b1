package com.pelridor.erban.libcommon.http_image.http;

/**
 * A ResponseListener of text results (the OkHttp manager's loadImage).
 */
public interface StringListener<T> extends ResponseListener<T> {
}
