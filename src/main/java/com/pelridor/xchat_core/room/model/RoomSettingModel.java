/*
 * Builds request parameters for room-setting changes and posts them through the shared
 * HttpManager, reporting results back through caller callbacks. Most methods read the room
 * currently held by BaseRoomServiceScheduler to add its uid and type. checkIsRoomOwner decides
 * whether a request goes to the owner endpoint or the admin endpoint. The shorter updateRoomInfo
 * overload fills in the current room's playInfo and hands off to the longer one. Both
 * updateRoomInfo bodies store a successful server reply back into BaseRoomServiceScheduler before
 * passing it to the caller. Every request starts from the CommonParams default map, so the keys
 * added here sit beside those defaults.
 */
package com.pelridor.xchat_core.room.model;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import params.CommonParams;
import json.JsonResponse;

public class RoomSettingModel extends BaseMvpModel {


    /**
     * 更新进入房间的动画开关
     */
    public void changeEnterAnimSwitch(int enterBgSwitch, String ticket, long uid, final ResultCallback<String> callback) {
        // With no current room the method returns at once: nothing is sent and callback is not
        // invoked, so a caller waiting on it gets no reply.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
            return;
        }
        // Room uid and type are read from the current room at call time rather than passed in, so
        // the request targets whichever room is open when this runs.
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", uid + "");
        params.put("ticket", ticket);
        params.put("showOtherEnterAnimSwitch", String.valueOf(enterBgSwitch));
        params.put("roomUid", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getUid()));
        params.put("roomType", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getType()));

        // The endpoint depends on the caller's role. The owner posts to updateRoomInfo and any
        // other user posts to the admin variant, with identical parameters in both cases.
        String url = "";
        //房主
        if (checkIsRoomOwner()) {
            url = UrlConstants.updateRoomInfo();
        } else {
            url = UrlConstants.updateRoomInfoByAdimin();
        }
        HttpManager.getInstance().postCall(url, params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {
                if (callback != null) {
                    // Only code 200 counts as success, and the "data" field is handed on as a
                    // string. Any other code goes to onFail with the server's own code and
                    // message, which keeps server errors apart from the -1 used for transport
                    // failures.
                    if (response.getInt("code") == 200) { //请求成功
                        callback.onSuccess(response.getString("data"));
                    } else {
                        callback.onFail(response.getInt("code"), response.getString("message"));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // -1 marks a local or network failure rather than a server code. The message
                    // is null when the exception carries none.
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    //修改礼物音效的开关
    public void changeGiftSoundSwitch(int roomGiftSoundSwitch, final ResultCallback<String> callback) {
        // Same early return as the other switches: with no room open, nothing is sent and callback
        // is not called.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
            return;
        }
        Map<String, String> params = CommonParams.getDefaultParams();
        // Unlike the other switch methods, uid and ticket come from the auth core here instead of
        // from arguments.
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomGiftSound", String.valueOf(roomGiftSoundSwitch));
        params.put("roomUid", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getUid()));
        params.put("roomType", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getType()));

        //房主
        String url = UrlConstants.updateRoomInfo();

        // The owner endpoint is used without consulting checkIsRoomOwner, so every caller posts to
        // the same URL regardless of role.
        HttpManager.getInstance().postCall(url, params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {
                if (callback != null) {
                    if (response.getInt("code") == 200) { //请求成功
                        callback.onSuccess(response.getString("data"));
                    } else {
                        callback.onFail(response.getInt("code"), response.getString("message"));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }
        });

    }


    /**
     * 修改房间公屏开关状态
     */
    public void changeRoomPublicScreenState(int state, String ticket, long uid, final ResultCallback<String> callback) {
        // With no room open the method returns silently and callback is not called.
        if (null == BaseRoomServiceScheduler.getCurrentRoomInfo()) {
            return;
        }

        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", uid + "");
        params.put("ticket", ticket);
        // state is sent unchanged under publicChatSwitch; nothing here checks its range.
        params.put("publicChatSwitch", state + "");
        params.put("roomUid", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getUid()));
        params.put("roomType", String.valueOf(BaseRoomServiceScheduler.getCurrentRoomInfo().getType()));

        // Routing follows the same owner/admin split as changeEnterAnimSwitch.
        String url = "";
        //房主
        if (checkIsRoomOwner()) {
            url = UrlConstants.updateRoomInfo();
        } else {
            url = UrlConstants.updateRoomInfoByAdimin();
        }
        HttpManager.getInstance().postCall(url, params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {
                if (callback != null) {
                    if (response.getInt("code") == 200) { //请求成功
                        callback.onSuccess(response.getString("data"));
                    } else {
                        callback.onFail(response.getInt("code"), response.getString("message"));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

        });
    }


    /**
     * Returns false when no room is open. Otherwise the answer comes from RoomDataManager's owner
     * check, and callers treat false as the admin path.
     */
    public boolean checkIsRoomOwner() {
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
            return false;
        }
        //房主
        return RoomDataManager.get().isRoomOwner();
    }


    /**
     * callBack receives the raw response untyped; this method never inspects the result.
     */
    public void requestTagAll(HttpManager.HttpCallback callBack) {
        Map<String, String> params = CommonParams.getDefaultParams();

        // The live auth core is preferred. Only when it is absent does the method fall back to
        // values cached through DemoCache.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
            params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        } else {
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            // The first cached ticket is used. With no ticket info or an empty list, the ticket
            // key is left out entirely rather than sent empty.
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                params.put("ticket", ticketInfo.getTickets().get(0).getTicket());
            }

            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            // Without cached account info the uid key is omitted as well, so the request may carry
            // neither identity field.
            if (accountInfo != null) {
                params.put("uid", accountInfo.getUid() + "");
            }
        }
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // The room type filter is added only while a room is open; otherwise tags are requested
        // without it.
        if (roomInfo != null) {
            params.put("type", String.valueOf(roomInfo.getType()));
        }
        HttpManager.getInstance().postCall(UrlConstants.getRoomTagList(), params, callBack);
    }

    public void resetRoomCover(long roomId, String virtualId, RequestCallback2<String> callBack) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("roomId", roomId + "");
        // uid is sent only when virtualId is non-empty. A null or empty virtualId leaves uid out,
        // so beyond the defaults the request carries only roomId and ticket.
        if (!TextUtils.isEmpty(virtualId)) {
            params.put("uid", virtualId);
        }
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // Uses createCall with a RequestCallback2, unlike the postCall and HttpCallback pair used
        // elsewhere in this class.
        HttpManager.getInstance().createCall(UrlConstants.getResetRoomCover(), params, callBack);
    }

    /**
     * Mirrors resetRoomCover, including the optional uid, but targets the reset-title endpoint.
     */
    public void resetRoomTitle(long roomId, String virtualId, RequestCallback2<String> callBack) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("roomId", roomId + "");
        if (!TextUtils.isEmpty(virtualId)) {
            params.put("uid", virtualId);
        }
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().createCall(UrlConstants.getResetRoomTitle(), params, callBack);
    }

    public void updateRoomInfo(String title, String desc, String password, String tag,
                               int tagId, long uid, String ticket, String backPic,
                               String backName, int giftEffectSwitch, int charmSwitch, final String avatar, String roomNotice,
                               HttpManager.HttpCallback<ServiceResult<RoomInfo>> myCallBack) {
        // Passes the room's own playInfo as the new value. When that value is non-empty, the
        // longer overload finds the two equal and omits playInfo; with no room open, null is
        // passed and nothing is sent anyway.
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        String currentPlayInfo = currentRoomInfo == null ? null : currentRoomInfo.getPlayInfo();
        updateRoomInfo(title, desc, password, tag, tagId, uid, ticket, backPic, backName, giftEffectSwitch, charmSwitch, avatar, roomNotice, currentPlayInfo, myCallBack);
    }

    public void updateRoomInfo(String title, String desc, String password, String tag,
                               int tagId, long uid, String
                                       ticket, String backPic,
                               String backName, int giftEffectSwitch, int charmSwitch, final String avatar, String roomNotice, final String playInfo,
                               HttpManager.HttpCallback<ServiceResult<RoomInfo>> myCallBack) {
        Map<String, String> params = CommonParams.getDefaultParams();
        // For title, desc, tag, backPic, backName, roomNotice and avatar, an empty value is simply
        // not sent, so these keys appear only when the caller supplies text.
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put("roomDesc", desc);
        }
        // password is checked only for null. An empty string is therefore sent as roomPwd, while
        // null leaves the key out.
        if (password != null) {
            params.put("roomPwd", password);
        }
        if (!TextUtils.isEmpty(tag)) {
            params.put("roomTag", tag);
        }
        // tagId, uid, ticket and both switches are always put in the map, even when zero.
        params.put("tagId", String.valueOf(tagId));
        params.put("uid", uid + "");
        params.put("ticket", ticket);
        if (!TextUtils.isEmpty(backPic)) {
            params.put("backPic", backPic);
        }
        if (!TextUtils.isEmpty(backName)) {
            params.put("backName", backName);
        }
        if (!TextUtils.isEmpty(roomNotice)) {
            params.put("roomNotice", roomNotice);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        params.put("giftEffectSwitch", String.valueOf(giftEffectSwitch));
        params.put("charmSwitch", String.valueOf(charmSwitch));
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // If no room is open, no request is made and myCallBack receives neither onResponse nor
        // onError.
        if (roomInfo != null) {
            params.put("roomType", String.valueOf(roomInfo.getType()));
            // playInfo is sent when the room has none, when the new value is null (sent as ""), or
            // when it differs. For example, room "A" with new "A" omits it, new "B" sends "B", and
            // new null sends "". An unchanged non-empty playInfo is therefore never resent.
            if (TextUtils.isEmpty(roomInfo.getPlayInfo()) || playInfo == null || !playInfo.equals(roomInfo
                    .getPlayInfo())) {
                params.put("playInfo", playInfo == null ? "" : playInfo);
            }

            // Wraps myCallBack so that, on success, the scheduler's room is updated before the
            // caller sees the reply.
            HttpManager.HttpCallback<ServiceResult<RoomInfo>> roomInfoHttpCallback = new HttpManager
                    .HttpCallback<ServiceResult<RoomInfo>>() {
                @Override
                public void onError(Exception e) {
                    if (myCallBack != null) {
                        myCallBack.onError(e);
                    }
                }

                @Override
                public void onResponse(ServiceResult<RoomInfo> response) {
                    // The response is forwarded even when null or unsuccessful. Only the success
                    // case writes back, and getData() is stored without a null check.
                    if (response != null) {
                        if (response.isSuccess()) {
                            RoomInfo data = response.getData();
                            BaseRoomServiceScheduler.setServerRoomInfo(data);
                        }
                    }
                    if (myCallBack != null) {
                        myCallBack.onResponse(response);
                    }
                }
            };
            // The owner request carries no roomUid; only the admin request adds the room's uid.
            if (checkIsRoomOwner()) {
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params,
                        roomInfoHttpCallback);
            } else {
                params.put("roomUid", String.valueOf(roomInfo.getUid()));
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfoByAdimin(),
                        params, roomInfoHttpCallback);
            }
        }
    }

    /**
     * Extended overload that adds mic count, speaking level, king seat and gift-banner fields. It
     * takes playInfo straight from the caller and does not read the current room's value for it.
     */
    public void updateRoomInfo(String title, String desc, String password, String tag,
                               int tagId, long uid, String ticket, String backPic,
                               String backName, int giftEffectSwitch, int charmSwitch, int hideGiftBannerOpen,
                               final boolean kingSeat, final String avatar, String roomNotice, final String playInfo, final int micTotalCount, final String speakingLevel,
                               HttpManager.HttpCallback<ServiceResult<RoomInfo>> myCallBack) {
        Map<String, String> params = CommonParams.getDefaultParams();
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        // A micTotalCount of 0 is left out, so 0 can never be sent as a count.
        if (micTotalCount != 0) {
            params.put("micTotalCount", String.valueOf(micTotalCount));
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put("roomDesc", desc);
        }

        if (password != null) {
            params.put("roomPwd", password);
        }
        if (!TextUtils.isEmpty(tag)) {
            params.put("roomTag", tag);
        }
        params.put("tagId", String.valueOf(tagId));
        params.put("uid", uid + "");
        params.put("ticket", ticket);
        if (!TextUtils.isEmpty(backPic)) {
            params.put("backPic", backPic);
        }
        // speakingLevel follows the same non-empty rule as the other text fields.
        if (!TextUtils.isEmpty(speakingLevel)) {
            params.put("speakingLevel", speakingLevel);
        }
        if (!TextUtils.isEmpty(backName)) {
            params.put("backName", backName);
        }
        if (!TextUtils.isEmpty(roomNotice)) {
            params.put("roomNotice", roomNotice);
        }
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        // kingSeat goes out as "true" or "false", while hideGiftBannerOpen and the two switches
        // are sent as numbers.
        params.put("kingSeat", String.valueOf(kingSeat));
        params.put("hideGiftBannerOpen", String.valueOf(hideGiftBannerOpen));
        params.put("giftEffectSwitch", String.valueOf(giftEffectSwitch));
        params.put("charmSwitch", String.valueOf(charmSwitch));
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();

        // As in the shorter overload, with no room open no request is made and myCallBack is never
        // called.
        if (roomInfo != null) {
            params.put("roomType", String.valueOf(roomInfo.getType()));
            // Same playInfo rule as above: it is omitted only when the room already has a
            // non-empty playInfo equal to the new one.
            if (TextUtils.isEmpty(roomInfo.getPlayInfo()) || playInfo == null || !playInfo.equals(roomInfo
                    .getPlayInfo())) {
                params.put("playInfo", playInfo == null ? "" : playInfo);
            }
            HttpManager.HttpCallback<ServiceResult<RoomInfo>> roomInfoHttpCallback = new HttpManager
                    .HttpCallback<ServiceResult<RoomInfo>>() {
                @Override
                public void onError(Exception e) {
                    if (myCallBack != null) {
                        myCallBack.onError(e);
                    }
                }

                @Override
                public void onResponse(ServiceResult<RoomInfo> response) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            RoomInfo data = response.getData();
                            BaseRoomServiceScheduler.setServerRoomInfo(data);
                        }
                    }
                    if (myCallBack != null) {
                        myCallBack.onResponse(response);
                    }
                }
            };

            // Same routing as above: the owner posts without roomUid, and any other user posts to
            // the admin endpoint with the room's uid.
            if (checkIsRoomOwner()) {
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfo(), params,
                        roomInfoHttpCallback);
            } else {
                params.put("roomUid", String.valueOf(roomInfo.getUid()));
                HttpManager.getInstance().postCall(UrlConstants.updateRoomInfoByAdimin(),
                        params, roomInfoHttpCallback);
            }
        }
    }


}
