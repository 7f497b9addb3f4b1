package com.pelridor.erban.libcommon.net.rxnet;

import com.pelridor.erban.libcommon.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request callback that gets the answer's "data" as its JSON text ("" when it has none), with
 * the time it arrived; an answer whose code is not 200, or a failed request, comes to onError with
 * its message and code (-1 for a failed request), which shows the message unless overridden.
 */
public abstract class HttpResultCallback extends HttpManager.HttpCallback<String> {

    public abstract void onSuccess(String json, long serverTime);

    public void onError(String response, int code) {
        if (response != null && !response.isEmpty()) {
            ToastUtils.showToast(response);
        }
    }

    @Override
    public void onResponse(String response) {
        JSONObject answer;
        try {
            answer = new JSONObject(response);
        } catch (JSONException e) {
            onError(e);
            return;
        }
        if (answer.optInt("code") != 200) {
            onError(answer.optString("message"), answer.optInt("code"));
            return;
        }
        onSuccess(answer.optString("data"), System.currentTimeMillis());
    }

    @Override
    public void onError(Exception error) {
        onError(error == null ? null : error.getMessage(), -1);
    }
}
