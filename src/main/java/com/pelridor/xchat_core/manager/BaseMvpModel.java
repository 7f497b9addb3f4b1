/*
 * Builds request parameter maps, reads the signed-in uid and ticket from the auth core, and passes
 * GET and POST calls to the HttpManager singleton. getDefaultParams adds uid and ticket only when
 * a positive uid is signed in, so signed-out requests carry just the common parameters. The two
 * executeNIMClient methods turn a NIM RequestResult into a single RxJava result or error.
 */
package com.pelridor.xchat_core.manager;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.SingleEmitter;

/**
 * Model base: the request parameters every call carries (common parameters plus the signed-in
 * uid and ticket) and GET/POST through HttpManager.
 */
public class BaseMvpModel {

    protected Map<String, String> getDefaultParams() {
        Map<String, String> params = HttpManager.commonParams();
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        if (authCore != null && authCore.getCurrentUid() > 0) {
            params.put("uid", String.valueOf(authCore.getCurrentUid()));
            params.put("ticket", authCore.getTicket());
        }
        return params;
    }

    protected long getCurrentUid() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // Returns 0 when the auth core is not registered; getCurrentUserId returns the same value.
        return authCore == null ? 0 : authCore.getCurrentUid();
    }

    protected long getCurrentUserId() {
        return getCurrentUid();
    }

    protected String getTicket() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // Returns an empty string rather than null when the auth core is missing, so callers can
        // append it directly.
        return authCore == null ? "" : authCore.getTicket();
    }

    protected <T> void getRequest(String url, Map<String, String> params, RequestCallback2<T> callback) {
        HttpManager.getInstance().get(url, params, callback);
    }

    protected <T> void getRequest(String url, Map<String, String> params, HttpManager.HttpCallback<T> callback) {
        HttpManager.getInstance().get(url, params, callback);
    }

    /**
     * The RequestCallback2 POST goes through createCall, while the HttpCallback POST uses
     * postCall, so the callback type picks the path.
     */
    protected <T> void postRequest(String url, Map<String, String> params, RequestCallback2<T> callback) {
        HttpManager.getInstance().createCall(url, params, callback);
    }

    protected <T> void postRequest(String url, Map<String, String> params, HttpManager.HttpCallback<T> callback) {
        HttpManager.getInstance().postCall(url, params, callback);
    }

    /**
     * Hands the answer of a synchronous NIM request (NIMClient.syncRequest) to the emitter; a
     * failed request fails it, naming the request.
     */
    protected <T> void executeNIMClient(String method, RequestResult<T> result, SingleEmitter<T> emitter) {
        // The checks run in order: a thrown exception first, then a non-success code or null data.
        // A success code with null data still fails, with a message such as "X failed, code N".
        if (result.exception != null) {
            emitter.onError(result.exception);
        } else if (result.code != ResponseCode.RES_SUCCESS || result.data == null) {
            emitter.onError(new IllegalStateException(method + " failed, code " + result.code));
        } else {
            emitter.onSuccess(result.data);
        }
    }

    /** The same for an Observable: the answer is its one item. */
    protected <T> void executeNIMClient(String method, RequestResult<T> result, ObservableEmitter<T> emitter) {
        if (result.exception != null) {
            emitter.onError(result.exception);
        } else if (result.code != ResponseCode.RES_SUCCESS || result.data == null) {
            emitter.onError(new IllegalStateException(method + " failed, code " + result.code));
        } else {
            // onComplete follows the single onNext so subscribers waiting for completion finish;
            // without it the Observable would stay open after its one item.
            emitter.onNext(result.data);
            emitter.onComplete();
        }
    }
}
