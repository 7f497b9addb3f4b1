package com.pelridor.xchat_core.im.avroom;

import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * Answers from the room RoomDataManager holds and the user cache of IUserCore.
 */
public class AVRoomCoreImpl extends BaseCoreManager implements IAVRoomCore {

    @Override
    public UserInfo getRoomOwner() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
        if (roomInfo == null || userCore == null) {
            return null;
        }
        return userCore.getCacheUserInfoByUid(roomInfo.getUid());
    }
}
