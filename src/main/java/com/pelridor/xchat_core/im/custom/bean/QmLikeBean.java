package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * A like of a quick-mating partner (the chat card): the text, when it was given, and the liked user's avatar.
 */
public class QmLikeBean implements Serializable {
    private String content;
    private long admireDate;
    private long targetUid;
    private String targetAvatar;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAdmireDate() {
        return admireDate;
    }

    public void setAdmireDate(long admireDate) {
        this.admireDate = admireDate;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }
}
