/*
 * MVP view contract that shows an IMRoomMember list, a message, an error string, or an empty
 * state.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;

import java.util.List;

/**
 * <p> 成员列表UI显示 </p>
 */
public interface MemberListView extends MvpView {

    void showMemberMessage(String memberMessage);

    void showMembers(List<IMRoomMember> members);

    void onMembersEmpty();

    void showMemberError(String members);
}
