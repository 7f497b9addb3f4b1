package com.pelridor.xchat_core.im.custom.bean;

/**
 * A quick-mating match. Its fields are read from and written to the message data.
 */
public class QuickMatingAttachment extends CustomAttachment {

    public QuickMatingAttachment(int first, int second) {
        super(first, second);
    }

    /** The QuickMatingBean the message carries, read from its data. */
    public QuickMatingBean getDataInfo() {
        return data == null ? null : data.toJavaObject(QuickMatingBean.class);
    }
}
