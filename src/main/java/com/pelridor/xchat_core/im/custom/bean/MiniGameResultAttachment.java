package com.pelridor.xchat_core.im.custom.bean;

/**
 * The result of a mini-game. Its fields are read from and written to the message data.
 */
public class MiniGameResultAttachment extends CustomAttachment {

    public MiniGameResultAttachment(int first, int second) {
        super(first, second);
    }
}
