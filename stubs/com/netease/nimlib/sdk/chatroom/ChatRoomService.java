// Stand-in for NetEase NIM SDK: enters and leaves chat rooms of the in-process IM, lists members, keeps each room's queue (mic seats)
// and sends room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.impl.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.util.Entry;
import java.util.List;

public class ChatRoomService {
    private ImHub hub() {
        return ImHub.get();
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return enterChatRoomEx(data, 0);
    }

    /**
     * retryCount is ignored in this stub, unlike the NIM SDK, which uses it as the number of
     * automatic retries when entering fails.
     */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (hub().app().account() == null) {
            return new AbortableFuture<>(ResponseCode.RES_FORBIDDEN, null, null);
        }
        if (data == null || data.getRoomId() == null || data.getRoomId().isEmpty()) {
            return new AbortableFuture<>(ResponseCode.RES_EPARAM, null, null);
        }
        ChatRoomMember me = hub().enterRoom(hub().app(), data);
        return new AbortableFuture<>(ResponseCode.RES_SUCCESS,
                new EnterChatRoomResultData(data.getRoomId(), hub().roomInfo(data.getRoomId()), me), null);
    }

    public void exitChatRoom(String roomId) {
        hub().exitRoom(hub().app(), roomId);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return InvocationFuture.success(hub().roomInfo(roomId));
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return InvocationFuture.success(hub().members(roomId, type, time, limit));
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return InvocationFuture.success(hub().membersByIds(roomId, accounts));
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return InvocationFuture.success(hub().queue(roomId));
    }

    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        hub().offer(roomId, key, value);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Entry<String, String> e = hub().poll(roomId, key);
        return e == null ? InvocationFuture.failed(ResponseCode.RES_ENONEXIST) : InvocationFuture.success(e);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        return new InvocationFuture<>(hub().sendToRoom(hub().app(), (ChatRoomMessageImpl) msg), null, null);
    }

    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        return InvocationFuture.success(hub().roomHistory(roomId, startTime, limit));
    }
}
