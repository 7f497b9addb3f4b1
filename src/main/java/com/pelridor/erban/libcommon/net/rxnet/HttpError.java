package com.pelridor.erban.libcommon.net.rxnet;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The error of a failed answer: the "message" of its JSON error body, or else the HTTP message.
 */
public class HttpError {

    private final Response<?> response;

    public HttpError(Response<?> response) {
        this.response = response;
    }

    public String errorMsg() {
        if (response == null) {
            return "";
        }
        try {
            if (response.errorBody() != null) {
                String body = response.errorBody().string();
                String message = new JSONObject(body).optString("message");
                if (!message.isEmpty()) {
                    return message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.message();
    }
}
