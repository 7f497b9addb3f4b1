package com.pelridor.xchat_core.room.bean;

/**
 * One room banner notice waiting to play: the SVGA asset to play (source), the image key that
 * takes the user's avatar, the text key that takes the notice text, and that text.
 */
public class BannerNoticeInfo {

    private final String source;
    private final String avatarKey;
    private final String avatar;
    private final String sourceKey;
    private final CharSequence contentBuilder;

    public BannerNoticeInfo(String source, String avatarKey, String avatar, String sourceKey, CharSequence contentBuilder) {
        this.source = source;
        this.avatarKey = avatarKey;
        this.avatar = avatar;
        this.sourceKey = sourceKey;
        this.contentBuilder = contentBuilder;
    }

    public String getSource() {
        return source;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public CharSequence getContentBuilder() {
        return contentBuilder;
    }
}
