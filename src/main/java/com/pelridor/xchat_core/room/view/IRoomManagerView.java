/*
 * Adds admin-list loading to the room member callbacks, so one view handles marking, removing and
 * listing managers, each with its own result callback.
 */
package com.pelridor.xchat_core.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * <p>  房间管理员列表 </p>
 *
 */
public interface IRoomManagerView extends IRoomMemberView {
    @Override
    void dismissDialog();

    @Override
    void finish();

    /**
     * 获取管理员列表回调
     *
     * @param isSuccess
     * @param errMsg
     * @param data
     */
    void onGetRoomAdminList(boolean isSuccess, String errMsg, List<ChatRoomMember> data);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
