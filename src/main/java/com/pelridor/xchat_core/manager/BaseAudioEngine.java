package com.pelridor.xchat_core.manager;

import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

/**
 * Holds audio state shared by engines. Subclasses set these fields, and the getters below only
 * report them.
 */
public abstract class BaseAudioEngine implements IBaseAudioEvent {

    protected long uid;

    protected boolean isRemoteMute;

    protected boolean isAudienceRole;

    protected boolean isMute;

    protected List<Integer> speakQueueMembersPosition;

    protected boolean needRecord;


    protected RoomInfo mCurrentRoomInfo;

    @Override
    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isRemoteMute() {
        return isRemoteMute;
    }

}
