// Stand-in for Google Cloud Translate (v2 API): the error of a failed request.
package com.google.cloud.translate;

/** A translate request that could not be served. */
public class TranslateException extends RuntimeException {
    public TranslateException(String message) {
        super(message);
    }
}
