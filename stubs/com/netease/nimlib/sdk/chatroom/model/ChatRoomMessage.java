// Stand-in for NetEase NIM SDK: a message of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
    ChatRoomMessageExtension getChatRoomMessageExtension();

    void setChatRoomMessageExtension(ChatRoomMessageExtension extension);

    boolean isHighPriorityMessage();
}
