package com.pelridor.xchat_core.im.custom.bean;

/**
 * A follow during quick mating. Its fields are read from and written to the message data.
 */
public class QuickMatingAttentionAttachment extends CustomAttachment {

    public QuickMatingAttentionAttachment(int first, int second) {
        super(first, second);
    }
}
