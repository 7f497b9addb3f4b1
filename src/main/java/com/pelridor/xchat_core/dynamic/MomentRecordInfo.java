package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * One interaction with my moments (a like or a comment): who did it, what they wrote, the moment's
 * picture and when.
 */
public class MomentRecordInfo implements Serializable {

    private String fromNick;
    private String fromAvatar;
    private int gender;
    private String context;
    private String pic;
    private long createDate;

    public String getFromNick() {
        return fromNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public int getGender() {
        return gender;
    }

    public String getContext() {
        return context;
    }

    public String getPic() {
        return pic;
    }

    public long getCreateDate() {
        return createDate;
    }
}
