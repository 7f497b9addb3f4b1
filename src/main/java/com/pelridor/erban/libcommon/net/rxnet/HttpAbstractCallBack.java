package com.pelridor.erban.libcommon.net.rxnet;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request callback in Retrofit's terms: the answer comes as a successful Response; a failed
 * request (transport or server error) comes to onFailure with the call HttpManager.postCall made
 * and the cause.
 */
public abstract class HttpAbstractCallBack<T> extends HttpManager.HttpCallback<T> {

    Call<T> call;

    public abstract void onSuccess(Response<T> response);

    public void onError(Call<T> call, Response<T> response) {
    }

    public void onFailure(Call<T> call, Throwable t) {
    }

    @Override
    public void onResponse(T response) {
        onSuccess(Response.success(response));
    }

    @Override
    public void onError(Exception error) {
        onFailure(call, error);
    }
}
