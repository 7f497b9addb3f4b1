/*
 * Static holder for one page dispatcher; its body is empty, so a call returns without reaching the
 * ChatMemberView.
 */
package app.room.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;

import java.util.List;

public final class ChatMemberPager {

    public static void dispatchChatMemberPage(ChatMemberView view, List roomOnlineMembers, int page, int length,
                                              IMRoomOnlineMember publicChatMember) {
    }
}
