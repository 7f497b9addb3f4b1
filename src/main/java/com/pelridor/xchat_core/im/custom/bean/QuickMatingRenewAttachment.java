package com.pelridor.xchat_core.im.custom.bean;

/**
 * A quick-mating call was extended. Its fields are read from and written to the message data.
 */
public class QuickMatingRenewAttachment extends CustomAttachment {

    public QuickMatingRenewAttachment(int first, int second) {
        super(first, second);
    }
}
