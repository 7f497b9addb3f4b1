package com.pelridor.xchat_core.im.custom.bean;

/**
 * A room's weekly thank-you letter to a user: the room owner's uid and the room. Its fields are read from the message data.
 */
public class WeeklyAppreciateAttachment extends CustomAttachment {

    public WeeklyAppreciateAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return data == null ? 0 : data.getLongValue("uid");
    }

    public long getRoomId() {
        return data == null ? 0 : data.getLongValue("roomId");
    }
}
