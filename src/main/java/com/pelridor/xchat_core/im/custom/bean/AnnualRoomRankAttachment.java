package com.pelridor.xchat_core.im.custom.bean;

/**
 * The annual room ranking announcement. Its fields are read from and written to the message data.
 */
public class AnnualRoomRankAttachment extends CustomAttachment {

    public AnnualRoomRankAttachment(int first, int second) {
        super(first, second);
    }
}
