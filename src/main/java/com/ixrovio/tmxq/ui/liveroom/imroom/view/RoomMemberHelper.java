/*
 * One static hook taking an OnlineMemberView and page data; its body is empty, so calling it has
 * no effect.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;

import java.util.List;

public final class RoomMemberHelper {

    public static void onMemberPageLoaded(OnlineMemberView view, List chatRoomMembers, int status, IMRoomOnlineMember isLast) {
    }
}
