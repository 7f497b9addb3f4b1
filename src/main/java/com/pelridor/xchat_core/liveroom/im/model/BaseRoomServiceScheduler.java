/*
 * Static helpers for the room the user is currently in, all backed by RoomDataManager's current
 * room info. exitRoom resets room flags and counters and asks both the AV and IM models to leave.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * 文件描述：聊天室服务调度
 */
public abstract class BaseRoomServiceScheduler {
    /**
     * Being in a room means only that the current room info is non-null.
     */
    public static boolean checkUserInRoom() {
        return getCurrentRoomInfo() != null;
    }

    public static void exitRoom(ResultCallback<String> callback) {
        RoomInfo roomInfo = getCurrentRoomInfo();
        // When no room is set, nothing runs and the callback is never called.
        if (roomInfo != null) {
            // 退出房间
            new AvRoomModel().exitRoom(callback);
            RoomDataManager.get().imRoomAdmireTimeCounterShow = true;
            RoomDataManager.get().singleAudioRoomMsgTipsViewShow = true;
            RoomDataManager.get().singleAudioConnReqNum = 0;
            RoomDataManager.get().hasRequestRecommRoomList = false;
            RoomOwnerLiveTimeCounter.getInstance().release();
            // 赞时间计时器
            RoomAdmireTimeCounter.getInstance().release();
            // This also nulls the scheduler's singleton, so the next use creates a new one.
            AudioConnTimeOutTipsQueueScheduler.getInstance().clear();
            // The same callback is passed here and to the AV exit above, so it may be called once
            // per model.
            new IMRoomModel().exitRoom(callback);
        }
    }

    public static RoomInfo getCurrentRoomInfo() {
        return RoomDataManager.get().getCurrentRoomInfo();
    }

    /**
     * Returns the same object as getCurrentRoomInfo.
     */
    public static RoomInfo getServerRoomInfo() {
        return RoomDataManager.get().getCurrentRoomInfo();
    }

    public static void setServerRoomInfo(RoomInfo serverRoomInfo) {
        LogUtil.d("setCurrentRoomInfo=====>setServerRoomInfo");
        RoomInfo join = getCurrentRoomInfo();
        // Example: if the joined room has type 5, a server room of type 5 replaces it, while type
        // 4 is ignored.
        if (join != null && serverRoomInfo != null) {
            // 仅当房间类型相同时才更新
            if (serverRoomInfo.getType() == join.getType()) {
                RoomDataManager.get().setCurrentRoomInfo(serverRoomInfo);
            }
        }
    }

    /**
     * True for types 4, 5 and 7 and for the three named RoomInfo type constants; false for any
     * other value.
     */
    public static boolean availableRoomType(int roomType) {
        return roomType == 4
                || roomType == 5
                || roomType == RoomInfo.ROOMTYPE_NEW_AUCTION
                || roomType == 7
                || roomType == RoomInfo.ROOMTYPE_VIDEO_LIVE
                || roomType == RoomInfo.ROOMTYPE_VIDEO_CHAT;
    }
}
