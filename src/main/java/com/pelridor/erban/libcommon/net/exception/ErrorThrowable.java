package com.pelridor.erban.libcommon.net.exception;

/**
 * A failed request or query, carrying the error code (or text) as its message.
 */
public class ErrorThrowable extends Exception {

    public ErrorThrowable(String message) {
        super(message);
    }
}
