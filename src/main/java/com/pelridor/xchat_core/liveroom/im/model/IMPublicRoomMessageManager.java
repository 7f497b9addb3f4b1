/*
 * Turns incoming socket notices into public-room messages and pushes them to subscribers through
 * an RxJava PublishSubject, while keeping a list of recent messages. A listener registered once in
 * the private constructor hands each notice to dealIMMessage. That method reads the route and
 * req_data, attaches the parsed custom attachment and member, and either publishes the message
 * directly or passes it through dealWithTxtMessage into addMessages. The first message stored
 * after creation or clear() triggers a replay of the history held in PublicRoomDataManager. UI
 * code reads batches from getPublicRoomMsgFlowable, and sendTextMsg builds outgoing text messages
 * for the socket manager. imRoomConnected follows the listener's connection callbacks and is reset
 * by clear().
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.im.custom.bean.CallUpAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.pelridor.xchat_core.im.custom.bean.PublicChatRoomAttachment;
import com.pelridor.xchat_core.liveroom.im.IMSendCallBack;
import com.pelridor.xchat_core.liveroom.im.control.IMNoticeMsgListener;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import json.GameJsonUtil;
import json.JsonResponse;

import io.reactivex.Observable;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * 专门为直播间服务的Im消息体转化为房间消息管理器；
 */

public final class IMPublicRoomMessageManager {

    /**
     * Volatile so the double-checked locking in get() sees a fully built instance.
     */
    private static volatile IMPublicRoomMessageManager sManager;
    private static final Object SYNC_OBJECT = new Object();
    private final String TAG = IMPublicRoomMessageManager.class.getSimpleName();
    /**
     * Holds replayed history followed by live text messages; clear() empties it, which makes the
     * next stored message replay history again.
     */
    public List<IMRoomMessage> messages;
    /**
     * Created lazily by getIMRoomMessagePublisher; as a hot subject it delivers only messages
     * published after a subscriber attaches.
     */
    private PublishSubject<IMRoomMessage> msgProcessor;
    private PublishProcessor<IMRoomEvent> roomProcessor;
    /**
     * Set true when the public room is entered (IMRoomModel.enterPublicRoomSocket) or re-entered
     * after a disconnect; the socket listener callbacks set it false.
     */
    public boolean imRoomConnected = false; //是否已经与房间建立连接

    /**
     * Private so get() is the only creator; the socket listener is therefore registered once for
     * the singleton's lifetime.
     */
    private IMPublicRoomMessageManager() {
        registerInComingRoomMessage();
        messages = new ArrayList<>();
    }

    //存储最新的1000条消息
    private void addMessages(IMRoomMessage roomMessage) {
        // An empty list means this is the first stored message, so history is published and
        // appended before it to keep it above the live message.
        if (messages.size() == 0) {
            getRoomHistoryMsgContent();
        }
        // Removes one oldest entry only when size already exceeds 1000: at 1000 nothing is removed
        // and the list reaches 1001; after that each add first drops one, so live additions hold
        // it at 1001.
        if (messages.size() > 1000) {
            messages.remove(0);
        }
        messages.add(roomMessage);
        noticeReceiverMessage(roomMessage);
    }

    /**
     * Returns silently on a null notice, an empty route, missing req_data, a route other than the
     * two handled below, or a custom payload that does not parse.
     */
    private void dealIMMessage(JSONObject imJson) {
        if (null == imJson) {
            return;
        }
        String route = imJson.getString("route");
        // The socket manager hands req_data on as text; JsonResponse reads it from either form.
        JsonResponse req_data = imJson.get("req_data") == null ? null : new JsonResponse(imJson.get("req_data"));
        LogUtil.d("dealIMMessage route:" + route + ",reqData:" + req_data);
        if (TextUtils.isEmpty(route) || req_data == null) {
            return;
        }
        IMRoomMessage imRoomMessage = new IMRoomMessage();
        imRoomMessage.setRoute(route);
        // A notice without room_id is tagged with room "-1" instead of being dropped.
        String roomId = req_data.getString("room_id", "-1");
        imRoomMessage.setRoomId(roomId);

        LogUtil.d("dealIMMessage roomId:" + roomId);
        // Only these two routes are processed; a notice with any other route ends here without
        // being published or stored.
        if ("sendMessageReport".equalsIgnoreCase(route) || "sendPublicMsgNotice".equalsIgnoreCase(route)) {//公屏消息
            String customAttachStr = req_data.getString("custom");
            LogUtil.d("dealIMMessage-custom:" + customAttachStr);
            com.pelridor.xchat_core.im.custom.bean.CustomAttachment attachment = IMCustomAttachParser.parseCustomAttach(customAttachStr);
            if (attachment == null) {
                return;
            }

            // The member is optional at this step; if parsing fails the message simply has no
            // member set.
            if (req_data.has("member")) {
                parseCusttomMember(req_data, imRoomMessage);
            }
            if (attachment instanceof com.pelridor.xchat_core.im.custom.bean.CustomAttachment) {
                imRoomMessage.setAttachment(attachment);
                dealRoomCustomMessage(imRoomMessage, req_data, route, imRoomMessage.getAttachment());
            }
        }
    }

    /**
     * An attachment whose first value is 64 is published without being stored, and only when it is
     * a CallUpAttachment with second value 2. Every other attachment continues only for route
     * "sendPublicMsgNotice", so a "sendMessageReport" notice that is not this call-up case is
     * dropped.
     */
    private void dealRoomCustomMessage(IMRoomMessage message, JsonResponse req_data, String route, com.pelridor.xchat_core.im.custom.bean.CustomAttachment attachment) {
        if (attachment.getFirst() == 64) {
            if (attachment instanceof CallUpAttachment) {
                if (((CallUpAttachment) attachment).getSecond() == 2) {
                    noticeReceiverMessage(message);
                }
            }
        } else {
            switch (route) {
                case "sendPublicMsgNotice":
                    dealWithTxtMessage(message, req_data);
                    break;

            }
        }
    }

    /**
     * Parses the member again and returns when it is missing or unparsable, so a text notice
     * without a member is never stored or shown; content is copied only when present.
     */
    private void dealWithTxtMessage(IMRoomMessage message, JsonResponse req_data) {
        LogUtil.d("dealWithTxtMessage req_data:" + req_data + " content:" + message.getContent());
        IMRoomMember imMember = null;
        try {
            imMember = GameJsonUtil.fromJson(req_data.getJsonObject("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imMember == null) {
            return;
        }
        message.setImRoomMember(imMember);

        if (req_data.has("content")) {
            message.setContent(req_data.getString("content"));
        }
        //保存聊天记录或消息展示
        addMessages(message);
    }

    /**
     * Double-checked locking creates one shared instance on first use.
     */
    public static IMPublicRoomMessageManager get() {
        if (sManager == null) {
            synchronized (SYNC_OBJECT) {
                if (sManager == null) {
                    sManager = new IMPublicRoomMessageManager();
                }
            }
        }
        return sManager;
    }

    /**
     * 消息通知上屏展示
     */
    private void noticeReceiverMessage(IMRoomMessage imRoomMessage) {
        // Publishes on the caller's thread; batching and the switch to the main thread happen in
        // getPublicRoomMsgFlowable.
        getIMRoomMessagePublisher().onNext(imRoomMessage);
    }

    /**
     * 监听从im实时收到的房间消息
     */
    private void registerInComingRoomMessage() {
        // onNotice feeds the parser; the remaining callbacks only record connection state in
        // imRoomConnected.
        ReUsedSocketManager.get().addImNoticeMsgListener(new IMNoticeMsgListener() {
            @Override
            public void onNotice(JSONObject json) {
                LogUtil.d("onNotice-json:" + json);
                dealIMMessage(json);
            }

            @Override
            public void onLoginError(int err_code, String reason) {
                imRoomConnected = false;
                LogUtil.d("onLoginError err_code:" + err_code + " reason:" + reason + " imRoomConnected:" + imRoomConnected);
            }

            @Override
            public void onDisConnection(boolean isCloseSelf) {
                imRoomConnected = false;
                LogUtil.d("onDisConnection isCloseSelf:" + isCloseSelf + " imRoomConnected:" + imRoomConnected);
            }

            // A successful re-entry after a disconnect is the only callback here that sets the
            // flag true.
            @Override
            public void onDisConnectEnterRoomSuc() {
                imRoomConnected = true;
                LogUtil.d("onReconnection imRoomConnected:" + imRoomConnected);
            }

            @Override
            public void onDisConnectEnterRoomFail(int err_code, String reason) {
                imRoomConnected = false;
                LogUtil.d("onReconnection errorCode:" + err_code + "errorMsg:" + reason + " imRoomConnected:" + imRoomConnected);
            }

            // IM login success alone leaves imRoomConnected unchanged.
            @Override
            public void onDisConntectIMLoginSuc() {
                LogUtil.d("onDisConntectIMLoginSuc");
            }
        });
    }

    /**
     * Leaves both processors in place, so existing subscribers stay attached across room changes.
     */
    public void clear() {
        messages.clear();
        imRoomConnected = false;
        LogUtil.d("清除房间消息....");
    }

    /**
     * Fills the shared self member from the cached login user on first need and returns null when
     * neither exists; PublicRoomDataManager.clear() does not reset this value.
     */
    public IMRoomMember getCurrentIMRoomMember() {
        if (PublicRoomDataManager.get().mSelfRoomMember == null) {
            UserInfo loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (loginUserInfo != null) {
                PublicRoomDataManager.get().mSelfRoomMember = loginUserInfo.getIMRoomMember();
            }
        }
        return PublicRoomDataManager.get().mSelfRoomMember;
    }

    @SuppressLint("CheckResult")
    public PublishProcessor<IMRoomEvent> getIMRoomEventObservable() {
        if (roomProcessor == null) {
            synchronized (IMRoomMessageManager.class) {
                if (roomProcessor == null) {
                    roomProcessor = PublishProcessor.create();
                }
            }
        }
        return roomProcessor;
    }

    public PublishSubject<IMRoomMessage> getIMRoomMessagePublisher() {
        if (msgProcessor == null) {
            synchronized (IMPublicRoomMessageManager.class) {
                if (msgProcessor == null) {
                    msgProcessor = PublishSubject.create();
                }
            }
        }
        return msgProcessor;
    }

    /**
     * Emits a list every 200 ms, or sooner once 20 messages are collected; in quiet intervals the
     * list can be empty. Results are delivered on the Android main thread.
     */
    public Observable<List<IMRoomMessage>> getPublicRoomMsgFlowable() {
        return getIMRoomMessagePublisher()
                .toFlowable(BackpressureStrategy.BUFFER)
                .toObservable().buffer(200, TimeUnit.MILLISECONDS, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing when the history list is null or empty; otherwise each entry is published and
     * appended in order, bypassing the size check in addMessages.
     */
    public void getRoomHistoryMsgContent() {
        if (PublicRoomDataManager.get().mRoomHistoryList != null && PublicRoomDataManager.get().mRoomHistoryList.size() > 0 && messages != null) {
            LogUtil.d("getRoomHistoryMsgContent->mRoomHistoryList.size:" + PublicRoomDataManager.get().mRoomHistoryList.size());
            for (IMRoomMessage imRoomMessage : PublicRoomDataManager.get().mRoomHistoryList) {
                LogUtil.d("getRoomHistoryMsgContent-->imRoomMessage.roomId:" + imRoomMessage.getRoomId() + ",imRoomMessage.showMsgType:" + imRoomMessage.getMsgShowType() + ",msgContent:" + imRoomMessage.getContent() + ",msgRoute:" + imRoomMessage.getRoute());
                noticeReceiverMessage(imRoomMessage);
                messages.add(imRoomMessage);
            }
        }
    }

    /**
     * Sets the member only when parsing succeeds and leaves the message unchanged on failure.
     */
    public void parseCusttomMember(JsonResponse req_data, IMRoomMessage message) {
        LogUtil.d("parseCusttomMember-req_data:" + req_data);
        IMRoomMember imMember = null;
        try {
            imMember = GameJsonUtil.fromJson(req_data.getJsonObject("member").toString(), IMRoomMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imMember != null) {
            message.setImRoomMember(imMember);
        }
    }

    /**
     * 发送文字消息
     */
    public void sendTextMsg(long roomUid, String msg, ResultCallback<String> callBack) {
        // A null, empty or whitespace-only text is ignored without calling callBack at all.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msg.trim())) {

            IMRoomMessage chatRoomMessage = new IMRoomMessage(String.valueOf(roomUid), msg);
            chatRoomMessage.setRoute("sendTextReport");
            chatRoomMessage.setImRoomMember(getCurrentIMRoomMember());
            PublicChatRoomAttachment attachment =
                    new PublicChatRoomAttachment(15, 15);
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            // Without a cached login user the message is sent with no attachment; the text still
            // travels as the message content.
            if (userInfo != null) {
                attachment.setAvatar(userInfo.getAvatar());
                attachment.setUid(userInfo.getUid());
                attachment.setExperLevel(userInfo.getExperLevel());
                attachment.setCharmLevel(userInfo.getCharmLevel());
                attachment.setNick(userInfo.getNick());
                chatRoomMessage.setAttachment(attachment);
            }
            attachment.setMsg(msg);
            LogUtil.d(TAG, "sendTextMsg >> message + " + chatRoomMessage.toString());
            // The sent message is neither stored nor published locally; the outcome reaches the
            // caller only through callBack, which may be null.
            ReUsedSocketManager.get().sendPulicMessage("" + roomUid, chatRoomMessage, new IMSendCallBack() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.d("sendTextMsg-->onSuccess data:" + data);
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (callBack != null) {
                        callBack.onFail(code, error);
                    }
                }
            });

        }
    }
}
