package com.pelridor.xchat_core.im.custom.bean;

/**
 * A quick-mating call ended. Its fields are read from and written to the message data.
 */
public class QuickMatingFinishAttachment extends CustomAttachment {

    public QuickMatingFinishAttachment(int first, int second) {
        super(first, second);
    }

    /** The QuickMatingFinishBean the message carries, read from its data. */
    public QuickMatingFinishBean getDataInfo() {
        return data == null ? null : data.toJavaObject(QuickMatingFinishBean.class);
    }
}
