/*
 * Adapts a Retrofit Callback to one of two listener styles, and passes each response or failure on
 * together with the request context the instance was built with. The ResultListener constructors
 * pair the listener with an OkHttpManager.TypedCallback or an ErrorCallback. The
 * ApiCallbackListener constructors pair it with a RequestCallback2 or an HttpManager.HttpCallback.
 * Each constructor fills one listener field and one context field and leaves the rest null, so a
 * call reaches at most one listener.
 */
package com.pelridor.erban.libcommon.net.rxnet.callback;

import com.qualerix.library_utils.log.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 封闭请求响应监听
 */
public class ApiCallback<T> implements Callback<T> {
    /**
     * Set only by the first two constructors. Of the ErrorCallback and TypedCallback it passes on,
     * at least one is null.
     */
    private ResultListener listener;
    private com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback netConfig;
    private ErrorCallback requestInfo;

    public ApiCallback(com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback netConfig, ResultListener listener) {
        this.netConfig = netConfig;
        this.listener = listener;
    }

    public ApiCallback(ErrorCallback requestInfo, ResultListener listener) {
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    /**
     * HttpManager's form: the result goes to its ApiCallbackListener with the RequestCallback2 or
     * HttpCallback the request was made with.
     */
    private ApiCallbackListener callbackListener;
    private RequestCallback2 requestCallback;
    private com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback httpCallback;

    public ApiCallback(RequestCallback2 requestCallback, ApiCallbackListener listener) {
        this.requestCallback = requestCallback;
        this.callbackListener = listener;
    }

    public ApiCallback(com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback httpCallback, ApiCallbackListener listener) {
        this.httpCallback = httpCallback;
        this.callbackListener = listener;
    }


    /**
     * Both listener checks run, but each constructor sets only one listener, so at most one is
     * called. The context fields the instance was not built with arrive as null.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener != null) {
            listener.onResponse2(call, response, requestInfo, netConfig);
        }
        if (callbackListener != null) {
            callbackListener.onResponse(call, response, requestCallback, httpCallback);
        }
    }

    /**
     * The request URL is logged before forwarding, so every failure leaves a trace even when no
     * listener was given.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.d("onFailure url:" + call.request().url().toString());
        if (listener != null) {
            listener.onFailure(call, t, requestInfo, netConfig);
        }
        if (callbackListener != null) {
            callbackListener.onFailure(call, t, requestCallback, httpCallback);
        }
    }

    public interface ResultListener<T> {
        void onResponse2(Call<T> call, Response<T> response, ErrorCallback info, com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback typedCallback);

        void onFailure(Call<T> call, Throwable t, ErrorCallback info, com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback typedCallback);
    }

    /**
     * Uses raw Call and Response types, so one listener can serve calls of any response type.
     */
    public interface ApiCallbackListener {
        void onResponse(Call call, Response response, RequestCallback2 requestCallback, com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback httpCallback);

        void onFailure(Call call, Throwable t, RequestCallback2 requestCallback, com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback httpCallback);
    }
}
