package com.pelridor.xchat_core.im.custom.bean;

/**
 * A voice-matching message. Its fields are read from and written to the message data.
 */
public class SoundMatingMsgAttachment extends CustomAttachment {

    public SoundMatingMsgAttachment(int first, int second) {
        super(first, second);
    }
}
