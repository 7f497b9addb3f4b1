/*
 * Sends a user's report about a song to the server as a POST request. The request carries the
 * reason, the song id, and the caller's ticket and uid. The result goes to the StatusView2 view
 * through showStatus(success, message).
 */
package com.ixrovio.tmxq.ui.audio.presenter;

import json.JsonResponse;
import params.CommonParams;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

import view.StatusView2;

public class MusicReportPresenter extends BasePresenter<StatusView2> {

    public void reportMusic(String reason, long singId) {
        // singId is sent as its decimal string, and the ticket and uid are read from IAuthCore on
        // each call.
        Map<String, String> params = CommonParams.create();
        params.put("reason", reason);
        params.put("singId", singId + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");

        HttpManager.getInstance().postCall(UrlConstants.getMusicReportUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                // A network failure reports false with the exception's message; the view is
                // skipped whenever getMvpView() returns null.
                e.printStackTrace();

                if (getMvpView() != null) {
                    getMvpView().showStatus(false, e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                String message = response.stringOf("message");
                int code = response.intOf("code");
                // Only code 200 counts as success; in both cases the server's "message" is passed
                // on.
                if (code != 200) {
                    if (getMvpView() != null) {
                        getMvpView().showStatus(false, message);
                    }
                } else if (getMvpView() != null) {
                    getMvpView().showStatus(true, message);
                }
            }
        });
    }
}
