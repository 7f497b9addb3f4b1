/*
 * Wraps the app's room calls. HTTP requests cover room info, keys, opening and closing rooms,
 * rankings and activities, and most of them are built from CommonParams with the current user's
 * uid and ticket. NetEase chat room calls cover entering, paging through members and exiting.
 * Entering returns an Observable that runs on the io scheduler, and member paging chains
 * asynchronous fetches into one callback. Leaving a room runs in steps: exitRoom first takes the
 * user off the mic or out of the mic queue, then the private quitUserRoom releases local room
 * data, leaves the chat room, broadcasts event 20 and finally tells the server.
 */
package com.pelridor.xchat_core.room.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.noble.NobleBusinessManager;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.room.bean.LiveRoomFinishInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.schedulers.Schedulers;
import json.JsonResponse;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import params.CommonParams;
import com.pelridor.erban.libcommon.constant.UrlConstants;

/**
 * <p> 房间model 业务层 </p>
 */

public class AvRoomModel extends RoomBaseModel {
    private final String TAG = AvRoomModel.class.getSimpleName();
    private final static String ROOM_ID = "room_id";
    /**
     * Page size for member fetches. A page that comes back with exactly this many entries means
     * more may follow, so another fetch is made.
     */
    private int pageSize = 200;
    /**
     * Put into the enter extension, as both key and value, only when roomType equals
     * PUBLIC_CHAT_ROOM_TYPE.
     */
    public static final String PUBLIC_CHAT_ROOM = "PUBLIC_CHAT_ROOM";
    public static final int PUBLIC_CHAT_ROOM_TYPE = 1;

    public AvRoomModel() {
    }

    /**
     * 申请房间key
     */
    public void getRoomAgoraKey(long roomUid, HttpManager.HttpCallback httpCallback, RequestCallback2 requestCallback2) {
        Map<String, String> params = CommonParams.create();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("roomId", String.valueOf(roomUid));
        // Only one callback style is used: httpCallback wins if both are given, and when both are
        // null no request is sent.
        if (null != httpCallback) {
            HttpManager.getInstance().postCall(UrlConstants.getAgoraKeyUri(), params, httpCallback);
        } else if (null != requestCallback2){
            HttpManager.getInstance().createCall(UrlConstants.getAgoraKeyUri(), params, requestCallback2);
        }
    }

    /**
     * <p> 获取房间信息 </p>
     *
     * @param queryUid 房间id
     * @param roomType 房间类型
     */
    public void requestRoomInfoFromService(String queryUid, int roomType, HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback) {
        LogUtil.d("requestRoomInfoFromService-queryUid:" + queryUid);
        Map<String, String> params = CommonParams.create();
        params.put("queryUid", queryUid + "");
        params.put("roomType", String.valueOf(roomType));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // uid and visitorUid both carry the current user's uid.
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("visitorUid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        // The request is sent only when a callback is given; otherwise the method does nothing.
        if (callback != null) {
            HttpManager.getInstance().get(UrlConstants.getRoomInfo(), params, callback);
        }
    }

    /**
     * <p> 进入云信聊天室 </p>
     * @param roomId 房间id
     */
    public Observable<EnterChatRoomResultData> enterRoom(final long roomId, int roomType, boolean isFromMic) {
        return enterRoom(roomId, 0, roomType, isFromMic);
    }

    /**
     * Builds the enter data for chat room roomId and hands retryCount unchanged to
     * enterChatRoomEx; the shorter overload passes 0.
     */
    public Observable<EnterChatRoomResultData> enterRoom(final long roomId, final int retryCount, int roomType, boolean isFromMic) {
        final EnterChatRoomData enterChatRoomData = new EnterChatRoomData(String.valueOf(roomId));
        Map<String, Object> extension = new HashMap<>();
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (roomType == PUBLIC_CHAT_ROOM_TYPE) {
            extension.put(PUBLIC_CHAT_ROOM, PUBLIC_CHAT_ROOM);
        }
        // Without a cached login user only the public-room marker, if any, is sent, so ROOM_ID and
        // every user field are left out.
        if (userInfo != null) {
            extension.put("experLevel", userInfo.getExperLevel());
            extension.put("user_nick", NobleBusinessManager.getNobleRoomNick(userInfo.getVipId(), userInfo.getIsInvisible(), userInfo.getVipDate(), userInfo.getNick()));
            extension.put("user_car", userInfo.getCarUrl());
            extension.put("user_car_name", userInfo.getCarName());
            extension.put(ROOM_ID, roomId + "");
            extension.put("is_from_mic", isFromMic);
            extension.put("alias_icon_url", userInfo.getAlias());
            extension.put("vipMedal", userInfo.getVipMedal());
            extension.put("vipId", userInfo.getVipId());
            extension.put("vipDate", userInfo.getVipDate());
            extension.put("isInvisible",userInfo.getIsInvisible() ? 1:0);//是否隐身
            LogUtil.d("enterRoom-alias:" + userInfo.getAlias());
            extension.put("USER_ID", userInfo.getUid());
            // 259200000 ms is 72 hours, so an account created less than three days before entry is
            // flagged as is_new_user. For example, an account created 50 hours ago gives 180000000
            // ms, which is under the limit.
            if (System.currentTimeMillis() - userInfo.getCreateTime() < 259200000) {
                extension.put("is_new_user", "new");
                LogUtil.d("enterRoom-time:" + (System.currentTimeMillis() - userInfo.getCreateTime()));
            }
        }

        // The same map serves as both notify and enter extension, so reconnects carry exactly the
        // fields sent at first entry.
        enterChatRoomData.setNotifyExtension(extension);//重连设置的属性
        enterChatRoomData.setExtension(extension);//进入房间所需要设置的属性

        // The Observable is cold. The blocking syncRequest runs on an io thread only when someone
        // subscribes, and it runs again for each new subscription. The result goes on through
        // executeNIMClient.
        Observable<EnterChatRoomResultData> enterChatRoomResultDataObservable = Observable.<EnterChatRoomResultData>create(new ObservableOnSubscribe<EnterChatRoomResultData>() {
            @Override
            public void subscribe(ObservableEmitter<EnterChatRoomResultData> onNext) throws Exception {
                RequestResult<EnterChatRoomResultData> result = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(enterChatRoomData, retryCount));
                executeNIMClient("enterChatRoomEx", result, onNext);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        return enterChatRoomResultDataObservable;
    }

    /**
     * <p> 获取房间内所有 ChatRoomMember  分页获取</p>
     *
     * @param roomId     云信 房间Id
     * @param queryType  房间成员状态
     * @param callback   回调
     */
    public void getAllRoomMembers(final String roomId, final MemberQueryType queryType, final RequestCallbackWrapper<List<ChatRoomMember>> callback) {
        // The first page starts at time 0. A full page hands its own list, as the accumulator, to
        // getRoomMembersNext; a short page or an error goes straight to the caller with the SDK's
        // code.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, queryType, 0, pageSize)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {

                            if (result.size() == pageSize) {

                                ChatRoomMember chatRoomMember = result.get(pageSize - 1);
                                // The last member of the page anchors the next fetch: NORMAL
                                // queries page by update time, and the other query types page by
                                // enter time.
                                long time = MemberQueryType.NORMAL == queryType
                                        ? chatRoomMember.getUpdateTime()
                                        : chatRoomMember.getEnterTime();

                                getRoomMembersNext(roomId, time, queryType, callback, result);
                            } else {
                                callback.onResult(code, result, exception);
                            }

                        } else {
                            callback.onResult(code, result, exception);
                        }
                    }
                });
    }

    /**
     * <p> 请求下一页的 房间成员 </p>
     * <p>与getAllRoomMembers配合着用</p>
     * @param roomId    云信 房间id
     * @param time      时间累加器
     * @param queryType 房间成员状态
     * @param callback  回调
     * @param data      总数据 需要累加返回
     */
    private void getRoomMembersNext(final String roomId, long time, final MemberQueryType queryType, final RequestCallbackWrapper<List<ChatRoomMember>> callback, final List<ChatRoomMember> data) {
        //递归获取
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, queryType, time, pageSize)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            // Each page is appended to the list from the first page, so the caller
                            // gets one combined list. With 450 members the fetches return 200,
                            // then 200 more (400), then 50, and 450 are delivered once. With
                            // exactly 400, the third fetch returns empty and 400 are delivered.
                            data.addAll(result);

                            if (result.size() == pageSize) {
                                ChatRoomMember chatRoomMember = result.get(pageSize - 1);
                                long time = MemberQueryType.NORMAL == queryType ? chatRoomMember.getUpdateTime() : chatRoomMember.getEnterTime();
                                getRoomMembersNext(roomId, time, queryType, callback, data);
                            } else {
                                callback.onResult(code, data, exception);
                            }
                        } else {
                            // On a failed later page the callback still receives RES_SUCCESS,
                            // together with the members gathered up to that point.
                            callback.onResult(ResponseCode.RES_SUCCESS, data, exception);
                        }
                    }
                });
    }

    /**
     * 退出云信聊天室
     */
    public void quiteRoom(String roomId) {
        LogUtil.d("quiteRoom roomId:" + roomId);
        // A null or empty roomId does nothing at all, not even releasing local data; otherwise
        // local room data is released before exitChatRoom is called.
        if (!TextUtils.isEmpty(roomId)) {
            //退出房间，释放房间数据
            LogUtil.d("quiteRoom-->AvRoomDataManager.release");
            AvRoomDataManager.get().release();
            LogUtil.d("quiteRoom-->exitChatRoom");
            LogUtil.d("AvDataRelease quiteRoom");
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
    }


    //进入房间流程
    public void userRoomIn(String uid, long roomId, HttpManager.HttpCallback callback, int roomType) {
        // Posts the room entry for the current ticket; roomId is sent as roomUid and the reply
        // goes to the caller's callback.
        Map<String, String> params = CommonParams.create();
        params.put("uid", uid);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomUid", roomId + "");
        params.put("roomType", roomType + "");
        HttpManager.getInstance().postCall(UrlConstants.userRoomIn(), params, callback);
    }

    //退出房间流程
    public void quitUserRoom(String roomId, String ticket, int roomType) {
        // The first argument is sent as uid, and the private overload below passes the current
        // user's uid here. The outcome is only logged and never reaches a caller.
        Map<String, String> params = CommonParams.create();
        params.put("uid", roomId);
        params.put("ticket", ticket);
        params.put("roomType", roomType + "");
        HttpManager.getInstance().postCall(UrlConstants.userRoomOut(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtil.d("quitUserRoom 通知服务端退出房间失败:" + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        LogUtil.d("quitUserRoom 通知服务端退出房间成功:" + response);
                    } else {
                        LogUtil.d("quitUserRoom 通知服务端退出房间失败:" + response);
                    }
                }
            }
        });
    }

    //离开房间
    private void quitUserRoom(ResultCallback<String> callBack, RoomInfo currentRoom) {
        String roomId = String.valueOf(currentRoom.getRoomId());
        LogUtil.d("AVRoomMsgQuit", roomId + "");
        // Order matters: local data is released and the chat room is left first. Then event 20
        // goes out, the caller gets success, and only after that is the server told, so callBack
        // never depends on the server's reply.
        quiteRoom(roomId);

        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();

        // Event 20 is pushed both to the chat room event stream and to player clients, so both
        // kinds of listener see the exit.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
        CoreNotifier.notifyClients(IPlayerCoreClient.class, "onPlayerObservable",new IMRoomEvent().setEvent(20));

        if (callBack != null) {
            callBack.onSuccess("成功");
        }
        LogUtil.d("quitUserRoom 离开房间id:" + uid);
        quitUserRoom(String.valueOf(uid), CoreNotifier.getCore(IAuthCore.class).getTicket(), currentRoom.getType());
    }

    /**
     * <p>退出房间 房间相关数据销毁</p>
     */
    @SuppressLint("CheckResult")
    private void exitRoom(final ResultCallback<String> callBack, final int time) {
        // While auto-linking, the method returns without ever calling callBack.
        if (RoomDataManager.get().isAutoLink()) {
            return;
        }
        final RoomInfo currentRoom = RoomDataManager.get().getCurrentRoomInfo();
        // No current room counts as already exited and reports success.
        if (currentRoom == null) {
            if (callBack != null) {
                callBack.onSuccess("成功退出");
            }
            return;
        }

        final String uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "";
        //在不在麦上
        boolean isOnMic = RoomDataManager.get().isOnMic(Long.valueOf(uid));
        //如果排麦列表中有人
        if (AvRoomDataManager.get().checkInMicInlist() && !isOnMic) {
            // A user who is waiting in the mic queue but is not on a mic is removed from the queue
            // first. Success, failure and exception all continue to quitUserRoomDelay, so leaving
            // never hinges on the queue call's outcome.
            final UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            final RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
            LogUtil.d("AvExitRoom", userInfo.getUid() + "     " + roomInfo.getRoomId());
            IMNetEaseManager.get().removeMicInList(userInfo.getUid() + "", roomInfo.getRoomId() + "", new RequestCallback() {
                @Override
                public void onSuccess(Object param) {

                    LogUtil.d("AvExitRoom", "onSuccess");

                    LogUtil.d("quitUserRoomDelay removeMicInList onSuccess");

                    quitUserRoomDelay(time, callBack, currentRoom);
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.d("AvExitRoom", "onFailed" + code);
                    LogUtil.d("quitUserRoomDelay removeMicInList onFailed");

                    quitUserRoomDelay(time, callBack, currentRoom);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.d("AvExitRoom", "onException");
                    LogUtil.d("quitUserRoomDelay removeMicInList onException");

                    quitUserRoomDelay(time, callBack, currentRoom);
                }
            });
        } else {
            //是否在麦上
            if (isOnMic) {
                //1.如果在麦上，后台下麦，并通知下麦
                //2.通知退出房间
                IMNetEaseManager.get().downMicroPhoneBySdk(RoomDataManager.get().getMicPosition(Long.valueOf(uid)), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.d("quitUserRoomDelay downMicroPhoneBySdk onSuccess");

                        quitUserRoomDelay(time, callBack, currentRoom);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogUtil.d("quitUserRoomDelay downMicroPhoneBySdk onFail");

                        quitUserRoomDelay(time, callBack, currentRoom);
                    }
                });

                //同时，如果有上麦请求也通知下麦
                SparseArray<IMRoomQueueInfo> mSpareArray = RoomDataManager.get().mMicQueueMemberMap;
                // The mic queue is scanned for an entry held by this user. The first match is
                // cleared locally, noticeDownMic is sent with its key as the position, and the
                // method returns. Either way the exit itself continues from the
                // downMicroPhoneBySdk callbacks above.
                int length = mSpareArray.size();
                for (int i = 0; i < length; i++) {
                    IMRoomQueueInfo set = mSpareArray.valueAt(i);
                    IMRoomMember chatRoomMember = set.mChatRoomMember;
                    // Accounts are compared as strings, since uid was built by appending an empty
                    // string to the numeric id.
                    if (chatRoomMember != null && Objects.equals(chatRoomMember.getAccount(), uid)) {
                        set.mChatRoomMember = null;
                        IMNetEaseManager.get().noticeDownMic(mSpareArray.keyAt(i) + "", uid);
                        return;
                    }
                }

                //既然在麦上了 肯定也是 被操作的队列了，上面包含了此操作 就跳出函数吧
                return;

            } else {
                // When the user is neither on a mic nor queued, the exit runs at once with no
                // delay.
                quitUserRoom(callBack, currentRoom);
                LogUtil.d("exitRoom->quitUserRoom");
            }
        }
    }

    /**
     * time is in milliseconds, and 0 exits at once. Otherwise a Handler bound to the calling
     * thread's Looper posts the exit, so the caller needs a Looper. Auto-link is checked again
     * when the delay ends, and the exit is skipped if auto-link started meanwhile.
     */
    private void quitUserRoomDelay(int time, final ResultCallback<String> callBack, final RoomInfo currentRoom) {
        if (time == 0) {
            quitUserRoom(callBack, currentRoom);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("quiteRoom quitUserRoomDelay");
                    if (!RoomDataManager.get().isAutoLink()) {
                        quitUserRoom(callBack, currentRoom);
                    }

                }
            }, time);
        }
    }

    /**
     * Public entry point; the 200 ms delay applies only after a mic or queue removal.
     */
    public void exitRoom(ResultCallback<String> callback) {
        exitRoom(callback, 200);
    }

    /**
     * 开启房间
     *
     * @param uid  用户id
     * @param type 房间类型
     */
    public void openRoom(long uid, int type, HttpManager.HttpCallback callback) {
        LogUtil.d("openRoom-uid:" + uid + ", type:" + type);
        // The title is the cached nick of uid when that user is cached, and it is left out
        // otherwise. Password, description and background are sent empty.
        Map<String, String> params = CommonParams.create();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomType", String.valueOf(type));
        params.put("roomPwd", "");
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
        if (userInfo != null) {
            params.put("title", userInfo.getNick());
        }
        params.put("roomDesc", "");
        params.put("backPic", "");
        HttpManager.getInstance().postCall(UrlConstants.openRoom(), params, callback);
    }

    /**
     * 关闭房间
     *
     * @param uid  用户id
     * @param type 房间types
     */
    public void closeRoomInfo(long uid, int type, HttpManager.HttpCallback callback) {
        Map<String, String> params = CommonParams.create();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomType", String.valueOf(type));
        // The server's reply goes unchanged to callback, as with openRoom.
        HttpManager.getInstance().postCall(UrlConstants.closeRoom(), params, callback);
    }

    //房间开通前检测
    public void roomFrontCheck(String uid, int type, HttpManager.HttpCallback<ServiceResult<Long>> callback) {
        // Built from the base class defaults rather than CommonParams; the uid is sent under the
        // key avatar.
        Map<String, String> params = getDefaultParams();
        params.put("avatar", uid);
        params.put("roomType", String.valueOf(type));
        postRequest(UrlConstants.roomFrontCheck(), params, callback);
    }

    public void getWeekRank(HttpManager.HttpCallback callback) {
        // Every parameter is fixed apart from the current user's ticket and uid.
        Map<String, String> params = CommonParams.create();
        params.put("last", "1");
        params.put("rankType", "2");
        params.put("giftId", "0");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        HttpManager.getInstance().get(UrlConstants.getStartRank(), params, callback);
    }


    /**
     * 获取房间活动列表
     */

    public void getActionDialog(int position, HttpManager.HttpCallback callback) {
        Map<String, String> param = CommonParams.create();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        // position is sent as the activity type.
        param.put("type", position + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getRoomActivityList(), param, callback);
    }

    public void getActivityTopRank(HttpManager.HttpCallback callback) {
        Map<String, String> param = CommonParams.create();
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        HttpManager.getInstance().get(UrlConstants.getTopRankList(), param, callback);
    }

    /**
     * 获取直播间结束信息
     */
    public void getLiveRoomFinishInfo(long queryUid, long roomId,long callId,RequestCallback2<LiveRoomFinishInfo> callback) {
        Map<String, String> param = getDefaultParams();
        // If the auth core is not available, the first stored ticket is used instead; with no
        // stored ticket the request goes without one.
        if (null != CoreNotifier.getCore(IAuthCore.class)) {
            param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (null != ticketInfo && ticketInfo.getTickets().size() > 0)
                param.put("ticket", ticketInfo.getTickets().get(0).getTicket());
        }
        // queryUid is sent as roomId and roomId as uid.
        param.put("roomId", String.valueOf(queryUid));
        param.put("uid", String.valueOf(roomId));
        // callId is sent only when it is positive.
        if (callId > 0) {
            param.put("callId", String.valueOf(callId));
        }

        HttpManager.getInstance().createCall(UrlConstants.getLiveRoomFinish(), param, callback);
    }

    /**
     * 检查被踢
     */
    public boolean checkIsKick(long uid, int roomType) {
        //1.去本地查询是否存有，被管理员踢出房间之后的时间，如果有，查看有没有过时
        int kickLimit = CoreNotifier.getCore(VersionsCore.class) == null ? 0 : CoreNotifier.getCore(VersionsCore.class).checkKick();
        // kickLimit is in seconds. Below 1, including when VersionsCore is missing, the kick check
        // is off; above 600 it is capped at 600.
        if (kickLimit < 1) {
            return false;
        }
        if (kickLimit > 600) {
            kickLimit = 600;
        }
        // The last kick is read from shared preferences as JSON holding roomUid, roomType and time
        // in milliseconds; both the room and the room type must match.
        String json = (String) SpUtils.getSharedValue(BasicConfig.INSTANCE.getAppContext(), "onKickRoomId", "");
        JsonResponse mJsonResponse = JsonResponse.parse(json);
        String kickedRoomId = mJsonResponse.getString("roomUid");

        String kickedRoomType = mJsonResponse.getString("roomType");
        String time = mJsonResponse.getString("time");
        boolean equals = kickedRoomId.equals(uid + "");
        if (equals && kickedRoomType.equals(roomType + "")) {
            int multiple = 1000;
            //测试包为了能尽快调试，写入10秒钟写入黑名单
            if (BasicConfig.isDebug && kickLimit * multiple > 10 * multiple) {
                kickLimit = 10;
                multiple = 1000;
            }
            // With a 300 s limit and a kick stored 120 s ago, 120000 < 300000, so the user is
            // still blocked; once 300 s have passed it returns false.
            return System.currentTimeMillis() - NumberFormatUtils.toLong(time) < kickLimit * multiple;
        }
        return false;
    }
}
