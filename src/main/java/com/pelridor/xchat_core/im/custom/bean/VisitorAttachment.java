package com.pelridor.xchat_core.im.custom.bean;

/**
 * Someone visited the user's profile. Its fields are read from and written to the message data.
 */
public class VisitorAttachment extends CustomAttachment {

    public VisitorAttachment(int first, int second) {
        super(first, second);
    }
}
