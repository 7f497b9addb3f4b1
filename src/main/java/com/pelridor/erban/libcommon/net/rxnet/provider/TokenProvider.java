package com.pelridor.erban.libcommon.net.rxnet.provider;

/**
 * Supplies the token that the token interceptor adds to each request.
 */
public interface TokenProvider {
    String getToken();
}
