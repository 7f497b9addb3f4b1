/*
 * Carries one H5 request's outcome as plain fields: the controller or url it answers, whether it
 * failed, the response body and an error text.
 */
package com.pelridor.xchat_core.bean;

/**
 * The answer to an H5 page's httpRequest, passed back to its onHttpResponse(..) as JSON.
 */
public class JsResponseInfo {
    private String urlController;
    /**
     * Defaults to false, so a new instance reads as a success until setRequestError(true) is
     * called.
     */
    private boolean requestError;
    private String bodyString;
    private String errorMsg;

    public String getUrlController() {
        return urlController;
    }

    public void setUrlController(String urlController) {
        this.urlController = urlController;
    }

    public boolean isRequestError() {
        return requestError;
    }

    public void setRequestError(boolean requestError) {
        this.requestError = requestError;
    }

    public String getBodyString() {
        return bodyString;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
