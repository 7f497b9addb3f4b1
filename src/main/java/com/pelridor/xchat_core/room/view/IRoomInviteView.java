/*
 * Extends the online-user list view with a paged callback that carries chat-room SDK members
 * instead of online chat member beans.
 */
package com.pelridor.xchat_core.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface IRoomInviteView extends IHomePartyUserListView{
    @Override
    void dismissDialog();

    @Override
    void finish();

    void onRequestMemberByPageSuccess(List<ChatRoomMember> chatRoomMember, int page);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
