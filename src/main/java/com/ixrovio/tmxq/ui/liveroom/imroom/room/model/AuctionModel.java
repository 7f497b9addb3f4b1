/*
 * Sends the room auction requests to the server and passes each outcome to a ResultCallback. Every
 * method starts from the common header map, adds a uid and the auth core's ticket plus its own
 * fields, and posts them to a ServerUrls endpoint. Responses wrapped in ServiceResult are
 * unwrapped into their data on success, or into their code and message on failure. A null response
 * or a transport error is reported with code -1. With a null callback the request is still sent,
 * but its outcome is dropped.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.model;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionListBean;

import java.util.Map;

public class AuctionModel extends BaseMvpModel {
    /**
     * Ends the auction of auctionUid in roomId, acting as the current user.
     */
    public void endRoomAuction(long roomId, long auctionUid, final ResultCallback<ParticipateAuctionBean> callback) {
        // The common header map is also the parameter map. A key put below replaces any entry of
        // the same name.
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        param.put("auctionUid", String.valueOf(auctionUid));
        OkHttpManager.getInstance().postForCallback(ServerUrls.endRoomAuctionUrl(), param, new OkHttpManager.TypedCallback<ServiceResult<ParticipateAuctionBean>>() {
            @Override
            public void onError(Exception e) {
                // Any transport exception becomes code -1 with the exception's message, which can
                // itself be null.
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> serviceResult) {
                // The request has already gone out, so a missing callback only discards the reply.
                if (callback == null) {
                    return;
                }
                if (serviceResult != null) {
                    // isSuccess alone picks the branch. The server's code and message are passed
                    // on unchanged.
                    if (serviceResult.isSuccess()) {
                        callback.onSuccess(serviceResult.getData());
                    } else {
                        callback.onFail(serviceResult.getCode(), serviceResult.getMessage());
                    }
                } else {
                    // A null result also reports -1, the same code as a transport error, so a
                    // caller cannot tell the two apart by code alone.
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Here the uid comes from the argument rather than the auth core, while the ticket is still
     * the current user's.
     */
    public void fetchJoinAuctionList(long roomId, long uid, final ResultCallback<ParticipateAuctionListBean> callback) {
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("uid", String.valueOf(uid));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        OkHttpManager.getInstance().postForCallback(ServerUrls.joinRoomAuctionListUrl(), param, new OkHttpManager.TypedCallback<ServiceResult<ParticipateAuctionListBean>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionListBean> serviceResult) {
                if (callback == null) {
                    return;
                }
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        callback.onSuccess(serviceResult.getData());
                    } else {
                        callback.onFail(serviceResult.getCode(), serviceResult.getMessage());
                    }
                } else {
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Posts to the same endpoint as fetchJoinAuctionList, with the current uid filled in.
     * fetchAuctionList(r, cb) therefore sends what fetchJoinAuctionList(r, currentUid, cb) sends.
     */
    public void fetchAuctionList(long roomId, final ResultCallback<ParticipateAuctionListBean> callback) {
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        OkHttpManager.getInstance().postForCallback(ServerUrls.joinRoomAuctionListUrl(), param, new OkHttpManager.TypedCallback<ServiceResult<ParticipateAuctionListBean>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionListBean> serviceResult) {
                if (callback == null) {
                    return;
                }
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        callback.onSuccess(serviceResult.getData());
                    } else {
                        callback.onFail(serviceResult.getCode(), serviceResult.getMessage());
                    }
                } else {
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Joins the room's auction. type and day are sent as decimal strings, so day 7 becomes "7",
     * and project is put into the map as given.
     */
    public void joinAuction(int type, long roomId, int day, String project, final ResultCallback<ParticipateAuctionBean> callback) {
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("type", String.valueOf(type));
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        param.put("day", String.valueOf(day));
        param.put("project", project);
        OkHttpManager.getInstance().postForCallback(ServerUrls.joinRoomAuctionUrl(), param, new OkHttpManager.TypedCallback<ServiceResult<ParticipateAuctionBean>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> serviceResult) {
                if (callback == null) {
                    return;
                }
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        callback.onSuccess(serviceResult.getData());
                    } else {
                        callback.onFail(serviceResult.getCode(), serviceResult.getMessage());
                    }
                } else {
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Unlike the other methods, the reply is read as raw JSON rather than a ServiceResult. Success
     * means a code of 200, and the callback then receives the server's message text instead of a
     * data object.
     */
    public void sendPriorityCard(long roomId, long hostUid, int num, final ResultCallback<String> callback) {
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        // hostUid is sent only when it is positive. With hostUid 0 the body carries just uid,
        // ticket, roomId and num.
        if (hostUid > 0) {
            param.put("hostUid", String.valueOf(hostUid));
        }
        param.put("num", String.valueOf(num));
        OkHttpManager.getInstance().postForCallback(ServerUrls.sendAuctionPriorityCardUrl(), param, new OkHttpManager.TypedCallback<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonWrapper jsonWrapper) {
                if (callback == null) {
                    return;
                }
                if (jsonWrapper != null) {
                    int code = jsonWrapper.getInt("code");
                    String msg = jsonWrapper.getString("message");
                    // The code is read a second time from the same wrapper, so the value tested
                    // here matches the code passed to onFail.
                    if (jsonWrapper.getInt("code") == 200) {
                        callback.onSuccess(msg);
                    } else {
                        callback.onFail(code, msg);
                    }
                } else {
                    // As in the ServiceResult methods, a missing reply reports -1 with the fixed
                    // message.
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }

    /**
     * Starts the auction of auctionUid in roomId. It sends the same fields as endRoomAuction to
     * the start endpoint and handles the result the same way.
     */
    public void startRoomAuction(long roomId, long auctionUid, final ResultCallback<ParticipateAuctionBean> callback) {
        Map<String, String> param = OkHttpManager.getCommonHeaders();
        param.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        param.put("roomId", String.valueOf(roomId));
        param.put("auctionUid", String.valueOf(auctionUid));
        OkHttpManager.getInstance().postForCallback(ServerUrls.startRoomAuctionUrl(), param, new OkHttpManager.TypedCallback<ServiceResult<ParticipateAuctionBean>>() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> serviceResult) {
                if (callback == null) {
                    return;
                }
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        callback.onSuccess(serviceResult.getData());
                    } else {
                        callback.onFail(serviceResult.getCode(), serviceResult.getMessage());
                    }
                } else {
                    callback.onFail(-1, "数据异常");
                }
            }
        });
    }
}
