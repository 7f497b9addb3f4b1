// Stand-in for NetEase NIM SDK: which members of a chat room a query lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST, GUEST_DESC, GUEST_ASC
}
