/*
 * Sends the room PK requests to the server: cancelling, creating, fetching a result and casting a
 * vote. Every method starts from the shared default parameter map and adds the current user's uid
 * and ticket from the auth core before posting. Results reach callers through a ResultCallback.
 * Server failures come back as their code and message, and network errors as code -1, while
 * cancelPk reports nothing back. RoomPkSettingPresenter calls savePk after it has built and
 * checked the PkVoteInfo.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.util.Map;

import json.JsonResponse;
import params.CommonParams;

public class PkModel extends BaseMvpModel {
    /**
     * Posts the cancel request for the given room; both the response and the error handlers are
     * empty, so the caller learns nothing of the outcome.
     */
    public void cancelPk(long roomId) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", roomId + "");
        HttpManager.getInstance().postCall(UrlConstants.cancelPk(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Expects voteInfo to be filled already, since pkType, targetUidList, title and expireSeconds
     * are read straight from it into the request.
     */
    public void savePk(long roomId, PkVoteInfo voteInfo, final ResultCallback<PkVoteInfo> callback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", roomId + "");
        params.put("pkType", voteInfo.getPkType() + "");
        // targetUidList is the comma-joined list of uids built by the presenter, for example
        // "101,202".
        params.put("targetUidList", voteInfo.getTargetUidList());
        params.put("title", voteInfo.getTitle());
        params.put("expireSeconds", voteInfo.getExpireSeconds() + "");
        HttpManager.getInstance().postCall(UrlConstants.savePk(), params, new HttpManager.HttpCallback<JsonResponse>() {


            @Override
            public void onError(Exception e) {
                // A null callback makes the call fire-and-forget; every handler below checks it
                // first.
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (callback != null) {
                    // A body with code 200 counts as success; any other code is handed back with
                    // the server's message.
                    int code = response.getInt("code");
                    if (code != 200) {
                        callback.onFail(code, response.getString("message"));
                    } else {
                        JsonResponse data = response.getJson("data");
                        if (data != null) {
                            // The default of 0 means a missing id fails the check below instead of
                            // producing a vote with id 0.
                            long id = data.getLong("id", 0L);
                            if (id > 0) {
                                // The server id is written into the same voteInfo object that was
                                // passed in, and that object is returned; for data {"id": 57} the
                                // caller gets its own voteInfo back with vote id 57.
                                voteInfo.setVoteId(id);
                                callback.onSuccess(voteInfo);
                            } else {
                                callback.onFail(-1, "PK id 异常！");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike savePk, the response is parsed into a ServiceResult, so success and the payload come
     * from isSuccess and getData.
     */
    public void fetchPkResult(String voteId, boolean stopPk, final ResultCallback<PkVoteInfo> callback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", voteId);
        HttpManager.getInstance().postCall(UrlConstants.getPkResult(), params, new HttpManager.HttpCallback<ServiceResult<PkVoteInfo>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<PkVoteInfo> response) {
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getCode(), response.getMessage());
                    }

                }
            }
        });
    }

    public void sendPkVote(String roomId, String targetUid, final ResultCallback<PkVoteInfo> callback) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", roomId);
        params.put("voteUid", targetUid + "");
        HttpManager.getInstance().postCall(UrlConstants.sendPkVote(), params, new HttpManager.HttpCallback<ServiceResult<PkVoteInfo>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // A network error here reports the localized vote_failed text with code -1
                    // instead of the exception message.
                    callback.onFail(-1, XChatApplication.Companion.getString2(R.string.vote_failed));
                }
            }

            @Override
            public void onResponse(ServiceResult<PkVoteInfo> response) {
                if (callback != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getCode(), response.getMessage());
                    }

                }
            }
        });

    }
}
