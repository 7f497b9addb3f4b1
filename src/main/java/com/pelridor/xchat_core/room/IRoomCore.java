/*
 * Service contract for room actions: finding a user's room, entering and leaving rooms, sending
 * chat-room messages and requesting room consume lists.
 */
package com.pelridor.xchat_core.room;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.pelridor.erban.libcommon.coremanager.CoreService;

import io.reactivex.disposables.Disposable;

/**
 * 房间通知相关会话
 */

public interface IRoomCore extends CoreService {
    /**
     * 获取用户的房间id
     */
    void getUserRoom(long uid);

    /**
     * 用户进入房间
     */
    void userRoomIn(long chatRoomId);

    /**
     * 用户退出房间
     */
    void userRoomOut();

    /**
     * Returns an RxJava Disposable, which lets the caller cancel the pending send.
     */
    Disposable sendMessage(ChatRoomMessage message);

    void getRoomConsumeList(long roomUid, int giftNum);
}
