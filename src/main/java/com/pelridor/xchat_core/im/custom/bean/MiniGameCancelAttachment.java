package com.pelridor.xchat_core.im.custom.bean;

/**
 * A mini-game invitation was cancelled. Its fields are read from and written to the message data.
 */
public class MiniGameCancelAttachment extends CustomAttachment {

    public MiniGameCancelAttachment(int first, int second) {
        super(first, second);
    }
}
