// Stand-in for NetEase NIM SDK: a chat-room message kept by the in-process IM.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends MessageImpl implements ChatRoomMessage {
    ChatRoomMessageExtension extension;

    public ChatRoomMessageImpl() {
    }

    public ChatRoomMessageImpl(String roomId, MsgTypeEnum type) {
        super(roomId, SessionTypeEnum.ChatRoom, type);
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    @Override
    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }

    /**
     * Always false in this stub, whereas in the SDK it tells whether the message was sent as a
     * high-priority chat-room message.
     */
    @Override
    public boolean isHighPriorityMessage() {
        return false;
    }
}
