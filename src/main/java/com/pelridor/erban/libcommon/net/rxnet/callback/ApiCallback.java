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
     * Only one of netConfig and requestInfo is set, depending on the constructor; the other stays
     * null and is passed to the listener as null.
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


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // With no listener the response is dropped silently.
        if (listener != null) {
            listener.onResponse2(call, response, requestInfo, netConfig);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The failure is logged before the listener runs, and is logged even when no listener is
        // set.
        LogUtil.d("onFailure url:" + call.request().url().z().toString());
        if (listener != null) {
            listener.onFailure(call, t, requestInfo, netConfig);
        }
    }

    public interface ResultListener<T> {
        void onResponse2(Call<T> call, Response<T> response, ErrorCallback info, com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback typedCallback);

        void onFailure(Call<T> call, Throwable t, ErrorCallback info, com.pelridor.erban.libcommon.net.rxnet.OkHttpManager.TypedCallback typedCallback);
    }
}
