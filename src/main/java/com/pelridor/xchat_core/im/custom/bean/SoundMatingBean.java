package com.pelridor.xchat_core.im.custom.bean;

import java.io.Serializable;

/**
 * The data of a voice-matching message: the two users, how well they match and the matched user's answers.
 */
public class SoundMatingBean implements Serializable {

    private String avatar;
    private String targetAvatar;
    private String matchRatio;
    private String introduce;
    private String question1;
    private String question2;

    public String getAvatar() {
        return avatar;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getMatchRatio() {
        return matchRatio;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getQuestion1() {
        return question1;
    }

    public String getQuestion2() {
        return question2;
    }
}
