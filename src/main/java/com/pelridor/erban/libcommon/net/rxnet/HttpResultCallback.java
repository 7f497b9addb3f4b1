package com.pelridor.erban.libcommon.net.rxnet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request callback that gets the answer's "data" as its JSON text ("" when it has none), with
 * the time it arrived; an error comes with its message.
 */
public abstract class HttpResultCallback extends HttpManager.HttpCallback<String> {

    public abstract void onSuccess(String json, long serverTime);

    public void onError(String response, int code) {
    }

    @Override
    public void onResponse(String response) {
        String json;
        try {
            json = new JSONObject(response).optString("data");
        } catch (JSONException e) {
            onError(e);
            return;
        }
        onSuccess(json, System.currentTimeMillis());
    }

    @Override
    public void onError(Exception error) {
        onError(error == null ? null : error.getMessage(), -1);
    }
}
