package com.pelridor.erban.libcommon.net.rxnet;

/**
 * A request callback that gets the answer as its raw JSON text, with the time it arrived; an
 * error comes with its message.
 */
public abstract class HttpResultCallback extends HttpManager.HttpCallback<String> {

    public abstract void onSuccess(String json, long serverTime);

    public void onError(String response, int code) {
    }

    @Override
    public void onResponse(String response) {
        onSuccess(response, System.currentTimeMillis());
    }

    @Override
    public void onError(Exception error) {
        onError(error == null ? null : error.getMessage(), -1);
    }
}
