package com.pelridor.erban.libcommon.net.rxnet.model;

/**
 * A failed request as reported to the server: code, shown text and URL.
 */
public class HttpErrorBean {
    private int code;
    private String msg;
    private String requestUrl;

    public HttpErrorBean(int code, String msg, String requestUrl) {
        this.code = code;
        this.msg = msg;
        this.requestUrl = requestUrl;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
