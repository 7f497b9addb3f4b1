// Stand-in for NetEase NIM SDK: role of a chat-room member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN(-2), LIMITED(-1), NORMAL(0), CREATOR(1), ADMIN(2), GUEST(-100), ANONYMOUS(-200);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
