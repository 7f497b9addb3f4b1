package com.pelridor.xchat_core.im.custom.bean;

/**
 * A mini-game invitation was accepted. Its fields are read from and written to the message data.
 */
public class MiniGameInvitedAcceptAttachment extends CustomAttachment {

    public MiniGameInvitedAcceptAttachment(int first, int second) {
        super(first, second);
    }
}
