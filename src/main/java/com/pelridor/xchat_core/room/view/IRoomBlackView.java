/*
 * View callbacks for a chat room blacklist screen. Loading the list and removing an account from
 * it each report a success flag and an error message.
 */
package com.pelridor.xchat_core.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

/**
 * <p>  黑名单 </p>
 */
public interface IRoomBlackView extends MvpView {
    @Override
    void dismissDialog();

    @Override
    void finish();

    /**
     * 从黑名单移除结果回调
     *
     * @param isSuccess
     * @param errMsg
     * @param account
     */
    void onRemoveUserFromBlackList(boolean isSuccess, String errMsg, String account);


    /**
     * Delivers the room's blacklist as chat-room SDK members, with a success flag and error text.
     */
    void onGetRoomBlackList(boolean isSuccess, String errMsg, List<ChatRoomMember> data);

    @Override
    void toast(int resId);

    @Override
    void toast(String message);
}
