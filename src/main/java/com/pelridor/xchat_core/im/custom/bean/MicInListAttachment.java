package com.pelridor.xchat_core.im.custom.bean;

/**
 * A change of the room's mic waiting list. Its fields are read from and written to the message data.
 */
public class MicInListAttachment extends CustomAttachment {

    public MicInListAttachment(int first, int second) {
        super(first, second);
    }
}
