/*
 * View callbacks for changing a room member's admin status. Marking succeeds with the affected
 * member or fails with a response code and error, while removal reports a flag, a message and a
 * user id.
 */
package com.pelridor.xchat_core.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.base.MvpView;

/**
 * <p>房间内的用户列表回调</p>
 */
public interface IRoomMemberView extends MvpView {
    @Override
    void dismissDialog();

    @Override
    void finish();

    void markManagerListSuccess(ChatRoomMember roomMember);

    void markManagerListFail(int respCode, String error);

    /**
     * 移除 管理员列表房间结果返回
     *
     * @param isSuccess
     * @param errMsg
     * @param userId
     */
    void onRemoveUserFromAdminList(boolean isSuccess, String errMsg, String userId);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
