package com.pelridor.xchat_core.im.avroom;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * The audio room the user is in.
 */
public interface IAVRoomCore extends CoreService {

    /** The profile of the current room's owner, or null when not in a room or not yet known. */
    UserInfo getRoomOwner();

    /** Resets the charm values of room roomId, asked by user uid (the owner or an admin). */
    void clearCharm(String uid, String roomId);
}
