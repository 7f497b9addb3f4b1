/*
 * Wraps the room auction endpoints for the MVP layer. Every method copies HttpManager's common
 * parameters, adds its own fields, posts to a UrlConstants URL and maps the result onto a
 * ResultCallback. A payload goes to onSuccess, a server failure goes to onFail with the server's
 * code and message, and a network exception or null reply goes to onFail with -1. A null callBack
 * is allowed and makes the reply silently dropped. Most replies are parsed as a ServiceResult
 * wrapping an auction bean. sendAuctionPriorityCard instead reads a raw JsonResponse and treats
 * code 200 as success.
 */
package app.valnoto;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionListBean;

import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import json.JsonResponse;

/**
 * 竞拍模型层
 */
public class AuctionModel extends BaseMvpModel {

    /**
     * 结束拍卖房间内的拍卖
     *
     * @param roomId     房间ID
     * @param auctionUId 拍卖用户ID
     * @param callBack   回调
     */
    public void endRoomAuction(long roomId, long auctionUId, final ResultCallback<ParticipateAuctionBean> callBack) {
        // The logged-in user is sent as uid, and auctionUid names whose auction ends. Both ids are
        // written as decimal strings.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("auctionUid", String.valueOf(auctionUId));
        HttpManager.getInstance().postCall(UrlConstants.endRoomAuctionUrl(), params, new HttpManager.HttpCallback<ServiceResult<ParticipateAuctionBean>>() {
            // A transport failure becomes code -1 with the exception message, which
            // Exception.getMessage may return as null.
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> response) {
                if (null != callBack) {
                    if (response != null) {
                        // isSuccess picks the branch. On success, getData is passed through
                        // unchanged, including a null payload.
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        // A null reply and a network error both report code -1, so callers cannot
                        // tell them apart by code alone.
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 获取用户参与的拍卖列表
     *
     * @param roomId   房间ID
     * @param targetUid   用户ID
     * @param callBack 回调
     */
    public void getAuctionListForUser(long roomId, long targetUid, final ResultCallback<ParticipateAuctionListBean> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        // Here uid is targetUid rather than the logged-in user, so the list is fetched for the
        // given user while the ticket still comes from the current session.
        params.put("uid", String.valueOf(targetUid));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // This uses the same joinRoomAuctionListUrl as getRoomAuctionList, and the two requests
        // differ only in which uid is sent.
        HttpManager.getInstance().postCall(UrlConstants.joinRoomAuctionListUrl(), params, new HttpManager.HttpCallback<ServiceResult<ParticipateAuctionListBean>>() {

            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionListBean> response) {
                if (null != callBack) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 我的房间竞拍列表
     *
     * @param roomId   房间ID
     * @param callBack 回调
     */
    public void getRoomAuctionList(long roomId, final ResultCallback<ParticipateAuctionListBean> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // This is the same endpoint and parameter set as getAuctionListForUser called with the
        // current uid as targetUid.
        HttpManager.getInstance().postCall(UrlConstants.joinRoomAuctionListUrl(), params, new HttpManager.HttpCallback<ServiceResult<ParticipateAuctionListBean>>() {

            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionListBean> response) {
                if (null != callBack) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 加入竞拍
     *
     * @param type     竞拍类型
     * @param roomId   房间ID
     * @param day      竞拍天数
     * @param project  竞拍项目
     * @param callBack 回调
     */
    public void joinAuction(int type, long roomId, int day, String project, final ResultCallback<ParticipateAuctionBean> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        // type, day and project are sent as given, with no range or null check in this method.
        params.put("type", String.valueOf(type));
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("day", String.valueOf(day));
        params.put("project", project);
        // On success the server's ParticipateAuctionBean is handed to onSuccess. Failure codes
        // come straight from the server.
        HttpManager.getInstance().postCall(UrlConstants.joinRoomAuctionUrl(), params, new HttpManager.HttpCallback<ServiceResult<ParticipateAuctionBean>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> response) {
                if (null != callBack) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 给主播发优先卡
     *
     * @param roomId   房间ID
     * @param hostUid  主播ID，大于0时才上传
     * @param num      数量
     * @param callBack 回调
     */
    public void sendAuctionPriorityCard(long roomId, long hostUid, int num, final ResultCallback<String> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // A hostUid of zero or below leaves the hostUid key out entirely. For example, hostUid 0
        // sends only uid, ticket, roomId and num on top of the common parameters.
        if (hostUid > 0){
            params.put("hostUid", String.valueOf(hostUid));
        }
        // num is sent without a bounds check, so zero or negative counts reach the server
        // unchanged.
        params.put("num", String.valueOf(num));
        HttpManager.getInstance().postCall(UrlConstants.sendAuctionPriorityCardUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (null != callBack) {
                    if (response != null) {
                        // The reply is read field by field rather than through ServiceResult. The
                        // success payload handed to onSuccess is the message text, not a data
                        // object.
                        int code = response.getInt("code");
                        String message = response.getString("message");
                        // Only code 200 counts as success. For example, code 500 with message "x"
                        // reaches onFail(500, "x"), and a missing message passes whatever
                        // getString returns.
                        if (response.getInt("code") == 200) {
                            callBack.onSuccess(message);
                        } else {
                            callBack.onFail(code, message);
                        }
                    } else {
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 开启房间内的拍卖
     *
     * @param roomId     房间ID
     * @param auctionUId 拍卖用户ID
     * @param callBack   回调
     */
    public void startRoomAuction(long roomId, long auctionUId, final ResultCallback<ParticipateAuctionBean> callBack) {
        // This mirrors endRoomAuction with identical parameters and reply handling, but posts to
        // the start URL.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("auctionUid", String.valueOf(auctionUId));
        HttpManager.getInstance().postCall(UrlConstants.startRoomAuctionUrl(), params, new HttpManager.HttpCallback<ServiceResult<ParticipateAuctionBean>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<ParticipateAuctionBean> response) {
                if (null != callBack) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }
}
