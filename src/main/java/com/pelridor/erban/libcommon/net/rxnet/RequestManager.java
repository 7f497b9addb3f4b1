package com.pelridor.erban.libcommon.net.rxnet;

import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;

import java.util.Map;

import params.CommonParams;

/**
 * Requests under the names some models use; HttpManager sends them.
 */
public class RequestManager {

    /** Receives the whole answer converted to T, or the error. */
    public abstract static class Callback<T> extends HttpManager.HttpCallback<T> {
    }

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public static Map<String, String> getDefaultParams() {
        return CommonParams.getDefaultParams();
    }

    /** POSTs the parameters; the callback gets the whole answer. */
    public void sendRequest(String url, Map<String, String> params, Callback<?> callback) {
        HttpManager.getInstance().postCall(url, params, callback);
    }

    /** GETs with the parameters; the callback gets the answer's "data". */
    public void request(String url, Map<String, String> params, RequestCallback2<?> callback) {
        HttpManager.getInstance().request(url, null, params, callback);
    }
}
