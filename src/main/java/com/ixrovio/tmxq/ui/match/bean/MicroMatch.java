package com.ixrovio.tmxq.ui.match.bean;

/**
 * One voice card of the encounters screen: the user, the voice clip (url and seconds), the card
 * background, the room the user sits in (0 for none) and whether this user liked it. Two cards are
 * the same card when their uid is the same.
 */
public class MicroMatch {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String userVoice;
    private int voiceDura;
    private String timbre;
    private String background;
    private int backgroundStatus;
    private long inRoomUid;
    private int inRoomType;
    private boolean admired;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public long getBirth() {
        return birth;
    }

    public String getUserVoice() {
        return userVoice;
    }

    public int getVoiceDura() {
        return voiceDura;
    }

    public String getTimbre() {
        return timbre;
    }

    public String getBackground() {
        return background;
    }

    public int getBackgroundStatus() {
        return backgroundStatus;
    }

    public long getInRoomUid() {
        return inRoomUid;
    }

    public int getInRoomType() {
        return inRoomType;
    }

    public boolean isAdmired() {
        return admired;
    }

    public void setAdmired(boolean admired) {
        this.admired = admired;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MicroMatch && ((MicroMatch) o).uid == uid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }
}
