/*
 * Callbacks for IMRoomOnlineMember pages: a result with status and one extra member, a failure
 * with message and status, and a success.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;

import java.util.List;

public interface OnlineMemberView extends MvpView {

    void onMemberPageResult(List<IMRoomOnlineMember> list, int status, IMRoomOnlineMember isLast);

    void onRequestChatMemberByPageFail(String chatRoomMessages, int status);

    void onRequestChatMemberByPageSuccess(List<IMRoomOnlineMember> list, int status);
}
