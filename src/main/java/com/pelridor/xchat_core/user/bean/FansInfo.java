package com.pelridor.xchat_core.user.bean;

/**
 * One fan in my fans list: the user (as in the follow lists) and whether the fan is new since I
 * last looked (valid).
 */
public class FansInfo extends AttentionInfo {

    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
