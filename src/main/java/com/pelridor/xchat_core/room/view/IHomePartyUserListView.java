/*
 * View callbacks for listing online chat members. Paged requests pass the page number back on both
 * success and failure, so the receiver knows which page a result belongs to.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.OnlineChatMember;

import java.util.List;

public interface IHomePartyUserListView extends MvpView {
    @Override
    void dismissDialog();

    @Override
    void finish();

    void onRequestChatMemberByPageSuccess(List<OnlineChatMember> chatMembers, int page);

    void onRequestChatMemberByPageFail(String errorStr, int page);

    /**
     * Single-callback form where the success flag, message, error code and member list arrive
     * together rather than in separate success and failure methods.
     */
    void onGetOnLineUserList(boolean isSuccess, String msg, int errorCode, List<OnlineChatMember> chatMembers);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
