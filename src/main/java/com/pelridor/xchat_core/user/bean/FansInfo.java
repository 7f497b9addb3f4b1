package com.pelridor.xchat_core.user.bean;

/**
 * A follower of the user (a row of the fans list): the follower's profile as an attention entry,
 * and whether the follower's account is still valid.
 */
public class FansInfo extends AttentionInfo {
    private boolean valid = true;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
