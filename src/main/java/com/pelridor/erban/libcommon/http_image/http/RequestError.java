package com.pelridor.erban.libcommon.http_image.http;

/**
 * Why a request failed: the HTTP status (0 when no answer came) and a text.
 */
public class RequestError extends Exception {
    private final int statusCode;

    public RequestError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public RequestError(String message) {
        this(0, message, null);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorStr() {
        return getMessage();
    }
}
