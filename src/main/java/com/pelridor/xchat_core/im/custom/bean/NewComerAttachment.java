package com.pelridor.xchat_core.im.custom.bean;

/**
 * A newcomer guide message of a room. Its fields are read from and written to the message data.
 */
public class NewComerAttachment extends CustomAttachment {

    public NewComerAttachment(int first, int second) {
        super(first, second);
    }
}
