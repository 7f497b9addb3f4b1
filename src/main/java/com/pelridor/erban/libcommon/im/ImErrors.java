package com.pelridor.erban.libcommon.im;

/**
 * Error texts of the IM socket.
 */
public final class ImErrors {
    public static final String SEND_ERROR = "send error: ";

    private ImErrors() {
    }
}
