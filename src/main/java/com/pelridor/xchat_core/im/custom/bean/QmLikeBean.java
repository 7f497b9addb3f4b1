package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The data of a quick-mating "like" message: the liked user's avatar, the text and when it was sent.
 */
public class QmLikeBean implements Serializable {

    private long admireDate;
    private String content;
    private String targetAvatar;

    public long getAdmireDate() {
        return admireDate;
    }

    public String getContent() {
        return content;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }
}
