package com.pelridor.xchat_core.manager;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.pelridor.xchat_core.im.custom.bean.PkCustomAttachment;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

/**
 * The room's messages on the IM chat room: sends chat room messages, keeps the messages shown,
 * and publishes the room events (chatRoomEventObservable). The mic operations go to the room's
 * own mic queue (IMRoomMessageManager), which the room screens share.
 */
public class IMNetEaseManager {
    /** Mic queue messages: type 8, inviting to a mic (81) and taking off a mic (82). */
    private static final int CUSTOM_MSG_QUEUE = 8;
    private static final int CUSTOM_MSG_QUEUE_INVITE = 81;
    private static final int CUSTOM_MSG_QUEUE_KICK = 82;
    /** Event codes of chatRoomEventObservable, the same as the room's own events. */
    private static final int EVENT_KICK_OUT_ROOM = 2;
    private static final int EVENT_DOWN_MIC = 6;
    private static final int EVENT_ROOM_MANAGER_ADD = 11;
    private static final int EVENT_ROOM_MANAGER_REMOVE = 12;
    private static final int EVENT_RECEIVE_MSG = 3;

    private static volatile IMNetEaseManager instance;

    /** Whether the user is in an audio room of the chat room kind. */
    public boolean inAvRoom;
    private final PublishSubject<RoomEvent> chatRoomEventObservable = PublishSubject.create();
    private final List<ChatRoomMessage> messages = new ArrayList<>();

    private IMNetEaseManager() {
    }

    public static IMNetEaseManager get() {
        if (instance == null) {
            synchronized (IMNetEaseManager.class) {
                if (instance == null) {
                    instance = new IMNetEaseManager();
                }
            }
        }
        return instance;
    }

    public PublishSubject<RoomEvent> getChatRoomEventObservable() {
        return chatRoomEventObservable;
    }

    public List<ChatRoomMessage> getMessages() {
        return messages;
    }

    private static String roomId() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        return roomInfo == null ? null : String.valueOf(roomInfo.getRoomId());
    }

    // ---- messages

    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend) {
        return Single.create(emitter -> NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        emitter.onSuccess(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Exception("send failed, code " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }

    /** Shows a message at once (a message the user sent or a local tip). */
    public void addMessagesImmediately(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        chatRoomEventObservable.onNext(new RoomEvent().setEvent(EVENT_RECEIVE_MSG));
    }

    private Single<ChatRoomMessage> sendCustom(CustomAttachment attachment) {
        String roomId = roomId();
        if (roomId == null) {
            return Single.error(new IllegalStateException("not in a room"));
        }
        return sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment), false);
    }

    /** A tip line (type second) naming the user uid, e.g. following the owner. */
    public Single<ChatRoomMessage> sendTipMsg(long uid, int second) {
        RoomTipAttachment attachment = new RoomTipAttachment(2, second);
        attachment.setUid(uid);
        return sendCustom(attachment);
    }

    public Single<ChatRoomMessage> sendPkNotificationBySdk(int first, int second, PkVoteInfo pkVoteInfo) {
        PkCustomAttachment attachment = new PkCustomAttachment(first, second);
        attachment.setPkVoteInfo(pkVoteInfo);
        return sendCustom(attachment);
    }

    /**
     * A room notice of type second (e.g. 155/156 the room's gift effects switched on/off) for the
     * members; it goes out with the room's own notices.
     */
    public void systemNotificationBySdk(long uid, int second, int micPosition, int count, int value,
                                        boolean flag, Map<String, Object> extra) {
        IMRoomMessageManager.get().systemNotificationBySdk(uid, second, micPosition);
    }

    // ---- mic seats

    /** Invites uid to the mic seat position; the invitation message comes back to be shown. */
    public Single<ChatRoomMessage> inviteMicroPhoneBySdk(long uid, int position) {
        return Single.create(emitter -> IMRoomMessageManager.get().inviteMicroPhoneBySdk(uid, position, new ResultCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CUSTOM_MSG_QUEUE, CUSTOM_MSG_QUEUE_INVITE);
                attachment.setUid(String.valueOf(uid));
                attachment.setMicPosition(position);
                String roomId = roomId();
                emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId == null ? "" : roomId, attachment));
            }

            @Override
            public void onFail(int code, String errorMsg) {
                emitter.onError(new Exception(errorMsg));
            }
        }));
    }

    public void downMicroPhoneBySdk(int position, ResultCallback<String> callBack) {
        IMRoomMessageManager.get().downMicroPhoneBySdk(position, callBack);
    }

    public Single<String> downMicroPhoneBySdk(int position) {
        return Single.create(emitter -> downMicroPhoneBySdk(position, new ResultCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                emitter.onSuccess(entity == null ? "" : entity);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                emitter.onError(new Exception(errorMsg));
            }
        }));
    }

    /** Takes account out of the mic waiting list of the room roomId. */
    public void removeMicInList(String account, String roomId, RequestCallback callback) {
        IMRoomMessageManager.get().removeMicInList(account, roomId, callback);
    }

    /** A member was taken off the mic seat key. */
    public void noticeDownMic(String key, String account) {
        chatRoomEventObservable.onNext(new RoomEvent().setEvent(EVENT_DOWN_MIC).setAccount(account)
                .setMicPosition(Integer.parseInt(key)));
    }

    // ---- members

    /**
     * Puts account out of the room: a kick message to the members (the kicked client leaves on it)
     * with the reason in params.
     */
    public Single<String> kickMemberFromRoomBySdk(long roomId, long account, Map<String, Object> params, int vipId,
                                                  int vipDate, boolean isInvisible, String nick) {
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CUSTOM_MSG_QUEUE, CUSTOM_MSG_QUEUE_KICK);
        attachment.setUid(String.valueOf(account));
        attachment.setTargetNick(nick);
        if (params != null && params.get("micPosition") instanceof Integer) {
            attachment.setMicPosition((Integer) params.get("micPosition"));
        }
        return sendCustom(attachment).map(message -> String.valueOf(account));
    }

    /** A member was put out of the room. */
    public void noticeKickOutChatMember(String reason, String account) {
        chatRoomEventObservable.onNext(new RoomEvent().setEvent(EVENT_KICK_OUT_ROOM).setReason_msg(reason).setAccount(account));
    }

    public void addManagerMember(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        AvRoomDataManager.get().mRoomManagerList.add(member);
        chatRoomEventObservable.onNext(new RoomEvent().setEvent(EVENT_ROOM_MANAGER_ADD).setAccount(member.getAccount()));
    }

    public void removeManagerMember(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        Iterator<ChatRoomMember> it = AvRoomDataManager.get().mRoomManagerList.iterator();
        while (it.hasNext()) {
            if (Objects.equals(it.next().getAccount(), member.getAccount())) {
                it.remove();
            }
        }
        chatRoomEventObservable.onNext(new RoomEvent().setEvent(EVENT_ROOM_MANAGER_REMOVE).setAccount(member.getAccount()));
    }
}
