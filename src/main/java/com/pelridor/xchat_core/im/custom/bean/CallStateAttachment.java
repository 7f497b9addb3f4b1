package com.pelridor.xchat_core.im.custom.bean;

/**
 * The record of a one-to-one call left in the chat (first code 160 to 163): its length in milliseconds, the text and the caller's avatar. Its fields are read from the message data.
 */
public class CallStateAttachment extends CustomAttachment {

    public CallStateAttachment(int first, int second) {
        super(first, second);
    }

    public long getTime() {
        return data == null ? 0 : data.getLongValue("time");
    }

    public String getMessage() {
        return data == null ? null : data.getString("message");
    }

    public String getAvatar() {
        return data == null ? null : data.getString("avatar");
    }
}
