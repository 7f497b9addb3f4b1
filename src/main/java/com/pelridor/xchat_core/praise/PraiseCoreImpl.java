/*
 * Sends praise, cancel-praise and is-liked requests to the server and reports the results. Praise
 * and cancel both post to the same praise URL with the logged-in user's ticket and uid, differing
 * only in the type value, while the is-liked check is a GET. Methods without a listener read the
 * response themselves and broadcast the outcome to IPraiseClient listeners through notifyClients.
 * The CallBack variants hand the response straight to the caller's listener and notify no one. A
 * successful praise also posts ACTION_FOLLOW_USER_EVENT, and praise sends a tip into the current
 * room when the praised user owns it.
 */
package com.pelridor.xchat_core.praise;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.result.BooleanResult;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import json.JsonResponse;
import params.CommonParams;

import java.util.Map;

public class PraiseCoreImpl extends BaseCoreManager implements IPraiseCore {

    public PraiseCoreImpl() {
        // Registers this instance with CoreNotifier; the core keeps no other state, since every
        // request reads the ticket and uid again from the auth core.
        CoreNotifier.registerAnnotated(this);
    }

    @Override
    public void cancelPraise(final long canceledUid) {
        Map<String, String> params = CommonParams.createParams();
        // Ticket and uid are read when the call runs, so the request carries whoever is logged in
        // at that moment.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        // Type 2 marks a cancel; praise, praiseCallBack and userInfoPraise send type 1 to the same
        // praise URL.
        params.put("type", String.valueOf(2));
        params.put("likedUid", canceledUid + "");
        HttpManager.getInstance().postCall(UrlConstants.praise(),
                params, new HttpManager.HttpCallback<ServiceResult>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // A transport or parse error reports the exception message, which may be
                        // null, under the same event name as a server-side rejection.
                        notifyClients(IPraiseClient.class, "onCanceledPraiseFaith", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response.isSuccess()) {
                            // Clients receive the canceled uid captured from the final parameter,
                            // so they can tell which of several pending cancels finished.
                            notifyClients(IPraiseClient.class, "onCanceledPraise", canceledUid);
                        } else {
                            notifyClients(IPraiseClient.class, "onCanceledPraiseFaith", response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void cancelPraiseCallBack(long uid, HttpManager.HttpCallback<JsonResponse> listener) {
        Map<String, String> params = CommonParams.createParams();
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(2));
        params.put("likedUid", uid + "");
        HttpManager.getInstance().postCall(UrlConstants.praise(),
                params, listener);
    }

    @Override
    public void isPraised(long uid, final long isLikeUid) {
        Map<String, String> params = CommonParams.createParams();
        // Unlike the praise calls, the asking uid comes from the argument rather than the auth
        // core, so the like status of any user toward isLikeUid can be queried.
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("isLikeUid", String.valueOf(isLikeUid));

        HttpManager.getInstance().get(UrlConstants.isLike(),
                params, new HttpManager.HttpCallback<BooleanResult>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IPraiseClient.class, "onIsLikedFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(BooleanResult response) {
                        // A null response ends the callback with no notification, so listeners get
                        // neither onIsLiked nor onIsLikedFail.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // Success without data counts as failure; onIsLiked is only sent with
                            // a non-null Boolean paired with isLikeUid.
                            if (response.getData() != null) {
                                notifyClients(IPraiseClient.class, "onIsLiked", response.getData(), isLikeUid);
                            } else {
                                notifyClients(IPraiseClient.class, "onIsLikedFail", response.getMessage());
                            }
                        } else {
                            notifyClients(IPraiseClient.class, "onIsLikedFail", response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void isPraisedCallBack(long uid, long isLikeUid, HttpManager.HttpCallback<JsonResponse> listener) {
        Map<String, String> params = CommonParams.createParams();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("isLikeUid", String.valueOf(isLikeUid));
        HttpManager.getInstance().get(UrlConstants.isLike(),
                params, listener);
    }

    @Override
    public void praise(final long likedUid) {
        Map<String, String> params = CommonParams.createParams();
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(1));
        params.put("likedUid", likedUid + "");
        HttpManager.getInstance().postCall(UrlConstants.praise(),
                params, new HttpManager.HttpCallback<ServiceResult>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IPraiseClient.class, "onPraiseFaith", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        LogUtil.d("praise isSuccess==" + response.isSuccess());
                        if (response.isSuccess()) {
                            // The follow event goes out before the room tip and the onPraise
                            // notification, so bus observers learn of the follow even without an
                            // IPraiseClient listener.
                            LiveEventBus.get("ACTION_FOLLOW_USER_EVENT").post(likedUid);
                            RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                            if (roomInfo != null) {
                                // A tip is sent only when the user is in a room whose owner uid
                                // equals likedUid; for example, praising uid 500 while in a room
                                // whose getUid() is 500 sends it, and doing so in any other room
                                // does not.
                                if (roomInfo.getUid() == likedUid)
                                    sendAttentionRoomTipMsg(likedUid);
                            }
                            notifyClients(IPraiseClient.class, "onPraise", likedUid);
                        } else {
                            notifyClients(IPraiseClient.class, "onPraiseFaith", response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void praiseCallBack(long likedUid, HttpManager.HttpCallback<JsonResponse> listener) {
        Map<String, String> params = CommonParams.createParams();
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(1));
        params.put("likedUid", likedUid + "");
        HttpManager.getInstance().postCall(UrlConstants.praise(),
                params, listener);
    }

    @Override
    public void userInfoPraise(final long likedUid) {
        Map<String, String> params = CommonParams.createParams();
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", String.valueOf(1));
        params.put("likedUid", likedUid + "");
        HttpManager.getInstance().postCall(UrlConstants.praise(),
                params, new HttpManager.HttpCallback<ServiceResult>() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IPraiseClient.class, "onPraiseFaith", e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        LogUtil.d("userInfoPraise isSuccess==" + response.isSuccess());
                        if (response.isSuccess()) {
                            notifyClients(IPraiseClient.class, "onPraise", likedUid);
                            LiveEventBus.get("ACTION_FOLLOW_USER_EVENT").post(likedUid);
                        } else {
                            notifyClients(IPraiseClient.class, "onPraiseFaith", response.getMessage());
                        }
                    }
                });
    }

    private void sendAttentionRoomTipMsg(long likedUid) {
        // Reads the current room again instead of taking it from praise, and returns without
        // sending if the room is gone or the praised user is not in the user cache.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        UserInfo users = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(likedUid);
        if (roomInfo == null || users == null)
            return;
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // The sender side of the tip is the logged-in user, whose nick must also be cached or
        // nothing is sent.
        UserInfo localUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        if (localUserInfo == null)
            return;
        RoomTipAttachment attachment = new RoomTipAttachment(2, 22);
        attachment.setUid(uid);
        attachment.setNick(localUserInfo.getNick());
        attachment.setTargetUid(likedUid);
        attachment.setTargetNick(users.getNick());
        // Besides both nicks, the tip carries the praised user's charm and experience levels from
        // the cached profile.
        attachment.setCharmLevel(users.getCharmLevel());
        attachment.setExperLevel(users.getExperLevel());
        // 创建聊天室消息
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);
        CoreNotifier.getCore(IRoomCore.class).sendMessage(chatRoomMessage);
    }
}
