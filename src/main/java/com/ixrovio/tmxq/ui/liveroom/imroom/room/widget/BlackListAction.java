/*
 * Confirm handler for the room blacklist dialog: it keeps the context, member and room id from
 * when the dialog was shown, and on confirm passes them to RoomMemberMenus.blackListMember.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

class BlackListAction extends CommonDialog.DialogActionAdapter {
    final Context context;
    final ChatRoomMember member;
    final String roomId;
    
    BlackListAction(Context context, ChatRoomMember member, String roomId) {
        this.context = context;
        this.member = member;
        this.roomId = roomId;
    }
    
    @Override
    public void onConfirm() {
        RoomMemberMenus.blackListMember(context, member, roomId);
    }
}
