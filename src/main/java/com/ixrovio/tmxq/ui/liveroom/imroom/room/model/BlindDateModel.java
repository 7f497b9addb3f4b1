/*
 * Wraps five blind-date server calls for a live room behind methods that report through a
 * ResultCallback. Each request method builds a parameter map from
 * OkHttpManager.getCommonHeaders(), adds the session ticket from IAuthCore, roomId and fields
 * specific to the call, then posts the map to an endpoint from ServerUrls. Each response handler
 * ends in exactly one callback call: onSuccess with the ServiceResult data, onFail with the
 * server's code and message, or onFail with -1 on a transport error or a null response. With a
 * null callback the request is still posted, but its result is dropped. The two participateAsType
 * methods only fix the type argument and delegate to participateBlindDate.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.model;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;

import java.util.List;
import java.util.Map;

public class BlindDateModel extends BaseMvpModel {

    /**
     * Fixed-type shortcut for the current user. For example, participateAsTypeOne(42, cb) posts
     * roomId=42 and type=1.
     */
    public void participateAsTypeOne(long roomId, ResultCallback<String> callback){
        participateBlindDate(roomId,1,callback);
    }

    /**
     * Same as participateAsTypeOne but sends type=2.
     */
    public void participateAsTypeTwo(long roomId, ResultCallback<String> callback){
        participateBlindDate(roomId,2,callback);
    }

    /**
     * The uid sent here always comes from IAuthCore's current user, never from an argument. type
     * goes out as its decimal string with no range check, so any int value reaches the server.
     */
    public void participateBlindDate(long roomId,int type, final ResultCallback<String> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("type", String.valueOf(type));

        // The typed callback declares ServiceResult<String>, so onResponse receives the body
        // already wrapped in that type.
        OkHttpManager.getInstance().postForCallback(ServerUrls.participateBlindDate(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    // A transport failure uses code -1 and the exception's message. A null
                    // response also uses -1, so a caller cannot tell the two apart by code alone.
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (null != callback) {
                    // A null parsed response is reported as a failure rather than as a success
                    // with no data.
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            // A server-side rejection passes the server's own code and message
                            // through unchanged.
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * Unlike participateBlindDate, the uid here is the caller's argument, so the request can name
     * any user id. The ticket is still the current session's.
     */
    public void operateBlindDateState(long roomId, long uid, int type, final ResultCallback<String> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("type", String.valueOf(type));

        OkHttpManager.getInstance().postForCallback(ServerUrls.operateBlindDateState(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (null != callback) {
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * Sends the current user as uid and the invitee as targetUid, both as decimal strings.
     */
    public void onBlindDateInviteUpMic(long roomId, long targetUid, final ResultCallback<String> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));

        OkHttpManager.getInstance().postForCallback(ServerUrls.onBlindDateInviteUpMic(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (null != callback) {
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * uid is caller-supplied here as well. On success the list is handed on exactly as getData()
     * returns it, with no null or empty check, so callers must handle both.
     */
    public void getBlindDateSortList(long roomId, long uid, final ResultCallback<List<ParticipateBlindDateBean>> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));

        OkHttpManager.getInstance().postForCallback(ServerUrls.getBlindDateSortList(), params, new OkHttpManager.TypedCallback<ServiceResult<List<ParticipateBlindDateBean>>>() {
            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<ParticipateBlindDateBean>> response) {
                if (null != callback) {
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * Same parameters as onBlindDateInviteUpMic, the current uid plus targetUid, but posted to the
     * chooseHeartbeatUser endpoint.
     */
    public void chooseHeartbeatUser(long roomId, long targetUid, final ResultCallback<String> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));

        OkHttpManager.getInstance().postForCallback(ServerUrls.chooseHeartbeatUser(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callback) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (null != callback) {
                    if (null != response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

}
