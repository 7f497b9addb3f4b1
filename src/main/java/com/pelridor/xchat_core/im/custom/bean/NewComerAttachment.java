package com.pelridor.xchat_core.im.custom.bean;

import com.pelridor.xchat_core.room.bean.NewComerGuideInfo;

/**
 * A newcomer guide message of a room. Its fields are read from and written to the message data.
 */
public class NewComerAttachment extends CustomAttachment {

    public NewComerAttachment(int first, int second) {
        super(first, second);
    }

    /** The newcomer the room is told of, read from the data. */
    public NewComerGuideInfo getNewComerGuideInfo() {
        return data == null ? null : data.toJavaObject(NewComerGuideInfo.class);
    }
}
