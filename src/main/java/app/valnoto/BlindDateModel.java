/*
 * Wraps the blind-date ("相亲") room activity endpoints behind ResultCallback. Each request method
 * starts from HttpManager's common parameters, adds uid, auth ticket and roomId plus its own
 * fields, posts to a UrlConstants URL and parses a ServiceResult. On success getData goes to
 * onSuccess, a server failure passes its code and message to onFail, and a network error or null
 * reply gives onFail with -1. joinBlindDateType1 and joinBlindDateType2 only fix the type argument
 * of joinBlindDate. A null callBack is accepted and simply drops the reply.
 */
package app.valnoto;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;

import java.util.List;
import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * 活动-相亲模型层
 */
public class BlindDateModel extends BaseMvpModel {

    /**
     * 参与房间推拉-相亲（类型2）
     *
     * @param roomId     房间ID
     * @param callBack   回调
     */
    public void joinBlindDateType2(long roomId, final ResultCallback<String> callBack) {
        // Delegates with type 2, making the same request as joinBlindDate(roomId, 2, callBack).
        joinBlindDate(roomId, 2, callBack);
    }

    /**
     * 选择心动用户
     *
     * @param roomId     房间ID
     * @param targetUid  心动用户ID
     * @param callBack   回调
     */
    public void chooseHeartbeatUser(long roomId, long targetUid, final ResultCallback<String> callBack) {
        // The current user is sent as uid, and targetUid names the user being chosen.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));
        // The result data is a plain string, passed to onSuccess unchanged, null included.
        HttpManager.getInstance().postCall(UrlConstants.chooseHeartbeatUser(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                // A network exception maps to code -1 with its message, which may be null.
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (null != callBack) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onFail(response.getCode(), response.getMessage());
                        }
                    } else {
                        // The fixed code -1 and message cover a null parsed reply, matching the
                        // network-error code.
                        callBack.onFail(-1, "数据异常");
                    }
                }
            }
        });
    }

    /**
     * 获取房间-相亲用户排行榜
     *
     * @param roomId     房间ID
     * @param targetUid  用户ID
     * @param callBack   回调
     */
    public void getBlindDateSortList(long roomId, long targetUid, final ResultCallback<List<ParticipateBlindDateBean>> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        // uid is targetUid, not the logged-in user, while the ticket still comes from the current
        // session.
        params.put("uid", String.valueOf(targetUid));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // The ranked list arrives in the reply's data. This method neither sorts nor filters it,
        // so the order is the server's.
        HttpManager.getInstance().postCall(UrlConstants.getBlindDateSortList(), params, new HttpManager.HttpCallback<ServiceResult<List<ParticipateBlindDateBean>>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<ParticipateBlindDateBean>> response) {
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
     * 邀请相亲上麦
     *
     * @param roomId     房间ID
     * @param targetUid  上麦用户ID
     * @param callBack   回调
     */
    public void inviteBlindDateUpMic(long roomId, long targetUid, final ResultCallback<String> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        // uid is the current user sending the invite, and targetUid is the user invited onto the
        // mic.
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("targetUid", String.valueOf(targetUid));

        HttpManager.getInstance().postCall(UrlConstants.onBlindDateInviteUpMic(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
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
     * 操作相亲状态
     *
     * @param roomId     房间ID
     * @param auctionUId 用户ID
     * @param type       操作类型
     * @param callBack   回调
     */
    public void operateBlindDateState(long roomId, long auctionUId, int type, final ResultCallback<String> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        // uid here is the auctionUId argument rather than the current uid, so the caller decides
        // whose state the request names.
        params.put("uid", String.valueOf(auctionUId));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // type selects the operation and is sent as a decimal string without any check of its
        // value.
        params.put("type", String.valueOf(type));
        HttpManager.getInstance().postCall(UrlConstants.operateBlindDateState(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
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
     * 参与房间推拉-相亲（类型1）
     *
     * @param roomId     房间ID
     * @param callBack   回调
     */
    public void joinBlindDateType1(long roomId, final ResultCallback<String> callBack) {
        // Delegates with type 1, otherwise identical to joinBlindDateType2.
        joinBlindDate(roomId, 1, callBack);
    }

    /**
     * 参与房间推拉-相亲
     *
     * @param roomId     房间ID
     * @param type       参与类型
     * @param callBack   回调
     */
    public void joinBlindDate(long roomId, int type, final ResultCallback<String> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // type is sent as given. The two wrappers above pass 1 or 2, but direct callers may pass
        // any int.
        params.put("type", String.valueOf(type));
        HttpManager.getInstance().postCall(UrlConstants.participateBlindDate(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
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
     * 取消推拉游戏-相亲
     *
     * @param roomId     房间ID
     * @param callBack   回调
     */
    public void cancelBatchParticipate(long roomId, final ResultCallback<String> callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        // Only uid, ticket and roomId are sent, with no type, so the cancel request names no
        // participation type.
        HttpManager.getInstance().postCall(UrlConstants.participatebatchCancel(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                if (null != callBack) {
                    callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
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
