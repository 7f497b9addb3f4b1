package com.pelridor.xchat_core.room.bean;

/**
 * One full-screen notice waiting in a room's notice queue: the SVGA animation to play (an asset name), the picture
 * to put into it (avatar url) under the image layer avatarKey, and the text to draw under the text layer sourceKey.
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
