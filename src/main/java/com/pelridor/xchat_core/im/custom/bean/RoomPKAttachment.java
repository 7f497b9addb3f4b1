package com.pelridor.xchat_core.im.custom.bean;

/**
 * A room PK state change. Its fields are read from and written to the message data.
 */
public class RoomPKAttachment extends CustomAttachment {

    public RoomPKAttachment(int first, int second) {
        super(first, second);
    }
}
