package com.pelridor.xchat_core.im.custom.bean;

/**
 * A room pairing (blind date match) message. Its fields are read from and written to the message data.
 */
public class RoomPairAttachment extends CustomAttachment {

    public RoomPairAttachment(int first, int second) {
        super(first, second);
    }
}
