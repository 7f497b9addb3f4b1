// Stand-in for Qiniu's Android SDK: the outcome of an upload request (HTTP status, or a negative code when no host answered).
package com.qiniu.android.http;

public final class ResponseInfo {

    /** No answer: the upload host is not set or could not be reached. */
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
