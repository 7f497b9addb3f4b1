package com.pelridor.xchat_core.room.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * A member of the room's online list: the chat room member, and whether they sit on a mic, own
 * or manage the room.
 */
public class OnlineChatMember {
    public ChatRoomMember chatRoomMember;
    public boolean isOnMic;
    public boolean isRoomOwner;
    public boolean isAdmin;

    public OnlineChatMember() {
    }

    public OnlineChatMember(ChatRoomMember chatRoomMember, boolean isOnMic, boolean isRoomOwner, boolean isAdmin) {
        this.chatRoomMember = chatRoomMember;
        this.isOnMic = isOnMic;
        this.isRoomOwner = isRoomOwner;
        this.isAdmin = isAdmin;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public boolean isOnMic() {
        return isOnMic;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
