/*
 * Keeps a bounded in-memory list of chat room messages and makes HTTP calls to fetch room
 * consumption lists and a user's room, and to report entering and leaving a room. Each outcome is
 * passed to listeners through notifyClients, which takes a client interface and a method name
 * string. The constructor registers the instance with CoreEventBus, next to the CoreClientMethod
 * handlers for room join, login and phone state. Joining adds a tip message and then reports entry
 * through userRoomIn. A call mutes a speaking, unmuted user, and modifyMuteState records whether
 * to unmute afterward.
 */
package com.pelridor.xchat_core.room;

import android.os.Handler;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.BaseManager;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.state.IPhoneCallStateClient;
import com.pelridor.xchat_core.im.state.PhoneCallStateCoreImpl;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomCoreClient;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.result.RoomConsumeInfoListResult;
import com.pelridor.xchat_core.result.RoomInfoResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/**
 * 文件描述：房间核心操作(缓存房间消息、房间信息、进入|退出房间)
 *
 */
public class RoomCoreImpl extends BaseManager implements IRoomCore {

    private static Handler handler = new Handler();
    private static final String TAG = "RoomCoreImpl";
    /**
     * Every message passed to addMessages is appended here; trimming drops the block of messages
     * recorded in cacheMessages.
     */
    private List<ChatRoomMessage> messages;
    /**
     * Collects the oldest messages of the current window, up to 201 of them, so that one removeAll
     * can drop them when trimming.
     */
    private List<ChatRoomMessage> cacheMessages;

    /**
     * True only while a call is active and this class applied the mute itself, so only that mute
     * is undone at IDLE.
     */
    private boolean modifyMuteState;

    public void addMessages(ChatRoomMessage message) {
        // messages is set in the constructor, but this guard recreates it if it is ever null.
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }

        // cacheMessages is created lazily when the first message arrives.
        if (cacheMessages == null) {
            cacheMessages = new ArrayList<>();
        }

        // 大于400条时候，就移除前面缓存的消息
        if (messages != null && messages.size() >= 400) {
            // Trace: messages reaches 400 with the first 201 recorded in cacheMessages, so
            // removeAll leaves 199. The copy below makes those 199 the next block, and the new
            // message brings messages to 200. The list therefore swings between about 200 and 400
            // entries. removeAll matches by equals.
            messages.removeAll(cacheMessages);
            cacheMessages.clear();
            cacheMessages.addAll(messages);
        }

        messages.add(message);
        // The check runs before adding, so cacheMessages can grow to 201 entries; once it is past
        // 200 it stops growing until the next trim.
        if (cacheMessages.size() <= 200) {
            cacheMessages.add(message);
        }
    }

    public RoomCoreImpl() {
        // Registers this instance with CoreEventBus. The CoreClientMethod-annotated methods below
        // are listener methods for the named client interfaces.
        CoreEventBus.register(this);

        messages = new ArrayList<>();
    }

    /**
     * 获取指定房间财富值列表
     *
     * @param uid
     * @param roomType
     */
    @Override
    public void getRoomConsumeList(long uid, int roomType) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("roomType", String.valueOf(roomType));
        // On success the response data goes to onGetRoomConsumeList. A failed response or a
        // network error goes to onGetRoomConsumeListFail with a message. A null response notifies
        // nothing.
        OkHttpManager.getInstance().getForCallback(ServerUrls.getRoomConsumeList(), params,
                new OkHttpManager.TypedCallback<RoomConsumeInfoListResult>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IRoomCoreClient.class, "onGetRoomConsumeListFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(RoomConsumeInfoListResult response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                notifyClients(IRoomCoreClient.class, "onGetRoomConsumeList",
                                        response.getData());
                            } else {
                                notifyClients(IRoomCoreClient.class, "onGetRoomConsumeListFail",
                                        response.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void getUserRoom(long roomUid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(roomUid));
        OkHttpManager.getInstance().getForCallback(ServerUrls.getUserRoom(), params,
                new OkHttpManager.TypedCallback<RoomInfoResult>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IRoomCoreClient.class, "onGetUserRoomFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(RoomInfoResult response) {
                        // Unlike getRoomConsumeList, a null response also counts as failure here,
                        // and it is reported with a null message.
                        if (response != null && response.isSuccess()) {
                            notifyClients(IRoomCoreClient.class, "onGetUserRoom", response.getData());
                        } else {
                            notifyClients(IRoomCoreClient.class, "onGetUserRoomFail", response == null ? null : response.getMessage());
                        }
                    }
                });

    }

    //加入房间后通知进入，添加提示消息到缓存容器中，并上报进入房间
    @CoreClientMethod(coreClientClass = IAVRoomCoreClient.class)
    public void onJoinAVRoom() {
        LogUtil.d("onJoinAVRoom--->");
        // onEnter is sent even when no current room is known, so listeners may receive null.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        notifyClients(IRoomCoreClient.class, "onEnter", roomInfo);
        // The builder's tip text is also set as the content, so the cached message carries the
        // same text.
        ChatRoomMessage chatRoomMeg = ChatRoomMessageBuilder.createTipMessage("官方倡导绿色聊天，任何违法，低俗，暴力，敲诈等不良信息，官方将会采取封号处理。");
        chatRoomMeg.setContent("官方倡导绿色聊天，任何违法，低俗，暴力，敲诈等不良信息，官方将会采取封号处理。");
        // The tip goes through addMessages, so it counts toward the 400-message trimming limit.
        addMessages(chatRoomMeg);
        // The entry report needs the room owner's uid, so it is skipped when there is no current
        // room.
        if (roomInfo != null) {
            userRoomIn(roomInfo.getUid());
        }
    }

    //登录时上报退出房间
    @CoreClientMethod(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo loginInfo) {
        // Every login sends an exit report, using the uid and ticket the auth core returns at that
        // moment.
        userRoomOut();
    }

    @CoreClientMethod(coreClientClass = IAuthClient.class)
    public void onLogout() {

    }

    /**
     * 通话时，如果在麦上且未静音，则静音；通话结束后恢复
     * @param callState
     */
    @CoreClientMethod(coreClientClass = IPhoneCallStateClient.class)
    public void onPhoneStateChanged(PhoneCallStateCoreImpl.PhoneCallStateEnum callState) {
        // Without a current room the flag is only reset, so a mute set earlier in another room is
        // not undone here.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
            // Any state other than IDLE counts as an active call.
            if (callState != PhoneCallStateCoreImpl.PhoneCallStateEnum.IDLE) {
                boolean audienceRole = RtcEngineManager.get().isAudienceRole();
                boolean mute = RtcEngineManager.get().isMute();
                // An audience member has no live microphone, and an already-muted user must stay
                // muted after the call. In both cases the flag is cleared so IDLE changes nothing.
                if (audienceRole || mute) { //观众或已静音，不需要处理
                    modifyMuteState = false;
                } else {
                    // Example: a speaker who is unmuted gets a call, so the speaker is muted here
                    // and the flag is set. At IDLE the flag triggers setMute(false) and is then
                    // cleared.
                    RtcEngineManager.get().setMute(true);
                    modifyMuteState = true;
                }
            } else {
                if (modifyMuteState) {
                    RtcEngineManager.get().setMute(false);
                }
                // Clearing the flag after unmuting stops a repeated IDLE event from unmuting
                // again.
                modifyMuteState = false;
            }
        } else {
            modifyMuteState = false;
        }
    }

    /**
     * 发送消息，成功后通知 IMRoomCoreClient 的 onSendRoomMessageSuccess 进行处理
     *
     * @param chatRoomMessage
     */
    @Override
    public Disposable sendMessage(ChatRoomMessage chatRoomMessage) {
        // The returned Disposable belongs to the caller. The BiConsumer receives either the sent
        // message or the error.
        return IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false)
                .subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                    @Override
                    public void accept(ChatRoomMessage sentMessage, Throwable throwable) throws Exception {
                        if (sentMessage != null) {
                            // Listeners receive the original message object, not the one emitted
                            // by the send.
                            notifyClients(IMRoomCoreClient.class, "onSendRoomMessageSuccess", chatRoomMessage);
                            if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                                // The cast assumes every custom-type message carries a
                                // CustomAttachment.
                                CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();
                                // Only these first/second value combinations go to
                                // addMessagesImmediately after a successful send. Other custom
                                // types and non-custom messages do not.
                                if (customAttachment.getFirst() == 12 ||
                                        customAttachment.getFirst() == 2 ||
                                        customAttachment.getFirst() == 3 ||
                                        customAttachment.getFirst() == 17 ||
                                        customAttachment.getFirst() == 30 ||
                                        (customAttachment.getFirst() == 49 &&
                                                customAttachment.getSecond() == 3)) {
                                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                                }
                            }
                        } else {
                            // On failure the error is only logged, and no client is notified.
                            LogUtil.d(throwable.getMessage(), throwable);
                        }
                    }
                });
    }

    @Override
    public void userRoomIn(long roomUid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // uid and ticket identify the current account through the auth core. roomUid is the room
        // owner passed in.
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("roomUid", String.valueOf(roomUid));
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // roomType is sent only when a current room is known; otherwise the parameter is left out.
        if (roomInfo != null) {
            params.put("roomType", roomInfo.getType() + "");
        }
        OkHttpManager.getInstance().postForCallback(ServerUrls.userRoomIn(), params,
                new OkHttpManager.TypedCallback<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        // Errors are only printed, so listeners hear nothing when the report
                        // fails.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // onUserRoomIn carries no payload, and a response that is not a
                                // success is silently ignored.
                                notifyClients(IRoomCoreClient.class, "onUserRoomIn");
                            }
                        }
                    }
                });
    }

    @Override
    public void userRoomOut() {
        // The exit report sends no roomUid; it has only the account's uid, ticket and, when known,
        // the current room type.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {
            params.put("roomType", roomInfo.getType() + "");
        }
        // Mirrors userRoomIn: a success triggers onUserRoomOut, and errors or unsuccessful
        // responses produce no notification.
        OkHttpManager.getInstance().postForCallback(ServerUrls.userRoomOut(), params,
                new OkHttpManager.TypedCallback<ServiceResult>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult response) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                notifyClients(IRoomCoreClient.class, "onUserRoomOut");
                            }
                        }
                    }
                });
    }
}
