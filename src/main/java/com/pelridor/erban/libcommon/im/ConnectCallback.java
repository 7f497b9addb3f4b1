package com.pelridor.erban.libcommon.im;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Result of connecting the IM socket: the server's handshake, or why connecting failed.
 */
public interface ConnectCallback {
    void onSuccess(ServerHandshake handshake);

    void onError(Exception e);
}
