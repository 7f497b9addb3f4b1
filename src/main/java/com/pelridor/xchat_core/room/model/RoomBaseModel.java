/*
 * Wraps two back ends for a voice room: member and mic-queue lookups on the NetEase chat-room SDK,
 * exposed as Rx streams, and room follow, admin and blacklist calls to the app server, sent
 * through HttpManager with callbacks. The SDK lookups run the blocking syncRequest on the io
 * scheduler and hand its result and the emitter to executeNIMClient from BaseMvpModel. Every
 * server call builds a parameter map with the current user's uid and ticket from IAuthCore. The
 * role changes share one URL and differ only in the operate and type fields.
 */
package com.pelridor.xchat_core.room.model;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.exception.ErrorThrowable;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import params.CommonParams;
import json.JsonResponse;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Base for room models, which page through room members with the query methods below and
 * ROOM_MEMBER_SIZE.
 */
public class RoomBaseModel extends BaseMvpModel {
    private static final String TAG = "RoomBaseModel";

    /**
     * Page size that RoomInviteModel passes for each guest list page.
     */
    protected static final int ROOM_MEMBER_SIZE = 50;

    public Single<List<ChatRoomMember>> queryOnlineList(int limit) {
        return fetchRoomMembers(MemberQueryType.ONLINE_NORMAL, 0L, limit);
    }

    /**
     * Passing 0 as the time anchor asks the SDK for the first page of members.
     */
    public Single<List<ChatRoomMember>> queryNormalList(int limit) {
        return queryNormalList(limit, 0L);
    }

    public Single<List<ChatRoomMember>> queryGuestList(int limit) {
        return queryGuestList(limit, 0L);
    }

    public Single<List<ChatRoomMember>> queryNormalList(int limit, long endTime) {
        return fetchRoomMembers(MemberQueryType.NORMAL, endTime, limit);
    }

    public Single<List<ChatRoomMember>> queryGuestList(int limit, long endTime) {
        return fetchRoomMembers(MemberQueryType.GUEST, endTime, limit);
    }

    /**
     * Reads the current room once, when the Single is built, so a room change before subscription
     * is not seen. With no current room it returns an immediate error and sends no query.
     */
    private Single<List<ChatRoomMember>> fetchRoomMembers(MemberQueryType type, long time, int limit) {
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (currentRoomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        // syncRequest blocks the calling thread, so the work is moved to the io scheduler. create
        // defers the request until something subscribes.
        return Single.<List<ChatRoomMember>>create(emitter -> {
            executeNIMClient("fetchRoomMembers",
                    NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                            .fetchRoomMembers(String.valueOf(currentRoomInfo.getRoomId()), type, time, limit)), emitter);
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * The three follow calls build the same uid, roomId and ticket map and differ only in URL and
     * result type. They start from HttpManager.commonParams, while the role methods below start
     * from CommonParams.newParams.
     */
    public void checkRoomAttention(long roomId, HttpCallback<ServiceResult<Boolean>> httpCallback) {
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("roomId", "" + roomId);
        param.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getCheckRoomAttentionUrl(), param, httpCallback);
    }

    public void doRoomAttention(long roomId, HttpCallback<JsonResponse> httpCallback) {
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("roomId", "" + roomId);
        param.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getRoomAttentionUrl(), param, httpCallback);
    }

    public void doRoomCancelAttention(long roomId, HttpCallback<JsonResponse> httpCallback) {
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("roomId", "" + roomId);
        param.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getRoomCancelAttentionUrl(), param, httpCallback);
    }

    /**
     * 获取麦上面的用户信息集合
     */
    public Observable<List<Entry<String, String>>> queryRoomMicInfo(String roomId) {
        // The log runs when the Observable is built, not when it is subscribed. The queue fetch
        // itself runs on the io scheduler after subscription.
        LogUtil.d("queryRoomMicInfo roomId = " + roomId);
        return Observable.<List<Entry<String, String>>>create(emitter -> {
            executeNIMClient("fetchQueue", NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().fetchQueue(roomId)), emitter);
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    /**
     * When both callbacks are given, the HttpCallback is used and the request goes through
     * postCall. With only a RequestCallback2 it goes through createCall, and with neither no
     * request is made. The int type argument is sent as the limit field, while the type field is
     * fixed at "1" and endTime at "0".
     */
    public void queryRoomAdminList(int type, long roomId, HttpCallback<ServiceResult<List<ServerUserMemberInfo>>> httpCallback, RequestCallback2 requestCallback) {
        Map<String, String> param = CommonParams.newParams();
        param.put("endTime", "0");
        param.put("limit", String.valueOf(type));
        param.put("roomId", String.valueOf(roomId));
        param.put("type", "1");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        if (httpCallback != null) {
            HttpManager.getInstance().postCall(UrlConstants.getRoomUserListUrl(), param, httpCallback);
        } else if (requestCallback != null) {
            HttpManager.getInstance().createCall(UrlConstants.getRoomUserListUrl(), param, requestCallback);
        }
    }

    /**
     * Sends operate "1" with type "1". removeUserFromAdminList sends operate "2" with the same
     * type, and the blacklist methods use type "3", all to the same role-update URL.
     */
    public void addUserToAdminList(long uid, long roomId, HttpCallback<ServiceResult<ServerUserMemberInfo>> requestCallback) {
        Map<String, String> param = CommonParams.newParams();
        param.put("targetUid", String.valueOf(uid));
        param.put("roomId", String.valueOf(roomId));
        param.put("operate", "1");
        param.put("type", "1");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().postCall(UrlConstants.getUpdateUserRoomRoleUrl(), param, requestCallback);
    }

    public void removeUserFromAdminList(long uid, long roomId, HttpCallback<ServiceResult<ServerUserMemberInfo>> requestCallback) {
        Map<String, String> param = CommonParams.newParams();
        param.put("targetUid", String.valueOf(uid));
        param.put("roomId", String.valueOf(roomId));
        param.put("operate", "2");
        param.put("type", "1");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().postCall(UrlConstants.getUpdateUserRoomRoleUrl(), param, requestCallback);
    }

    /**
     * 加入房间黑名单
     */
    public void addUserToBlackList(long uid, long roomId, HttpCallback requestCallback) {
        // Same role-update request as the admin calls, with type "3" and operate "1" for adding.
        Map<String, String> param = CommonParams.newParams();
        param.put("targetUid", String.valueOf(uid));
        param.put("roomId", String.valueOf(roomId));
        param.put("operate", "1");
        param.put("type", "3");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().postCall(UrlConstants.getUpdateUserRoomRoleUrl(), param, requestCallback);
    }

    /**
     * 移除房间黑名单
     */
    public void removeUserFromBlackList(long uid, long roomId, HttpCallback requestCallback) {
        // Differs from addUserToBlackList only in operate "2", which removes the user.
        Map<String, String> param = CommonParams.newParams();
        param.put("targetUid", String.valueOf(uid));
        param.put("roomId", String.valueOf(roomId));
        param.put("operate", "2");
        param.put("type", "3");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().postCall(UrlConstants.getUpdateUserRoomRoleUrl(), param, requestCallback);
    }
}
