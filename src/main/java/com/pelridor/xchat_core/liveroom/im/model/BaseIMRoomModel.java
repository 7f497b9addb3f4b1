package com.pelridor.xchat_core.liveroom.im.model;

import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * Model base of the room's requests: the request parameters of BaseMvpModel and the room the user
 * is in.
 */
public class BaseIMRoomModel extends BaseMvpModel {

    /** The room the user is in, as the server last described it. */
    protected RoomInfo getServiceRoomInfo() {
        return RoomDataManager.get().getCurrentRoomInfo();
    }
}
