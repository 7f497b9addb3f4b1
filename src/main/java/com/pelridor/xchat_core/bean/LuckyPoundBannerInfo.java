/*
 * Carries a banner event that combines room and user identity with four rocket or blast progress
 * values stored as strings. Those four values have two getter families. The plain getters return
 * the stored string as is, while the getRoom getters substitute the matching DEFAULT constant
 * whenever StringUtils.isEmpty reports the stored value as empty. The defaults are also the field
 * initializers, so a new object gives the same answer from both families until a setter replaces a
 * value.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.utils.StringUtils;

import java.io.Serializable;

public class LuckyPoundBannerInfo implements Serializable {


    /**
     * The defaults are strings even where they look numeric, so callers parse them. Being public,
     * they can be compared against by other classes to detect that a fallback is in effect.
     */
    public static final String DEFAULT_ROCKET_WATER = "0.0";
    public static final String DEFAULT_ROCKET_TIME = "-1";
    public static final String DEFAULT_ROCKET_GRADE = "1";
    public static final String DEFAULT_BLAST_GRADE = "-1";
    private String rocketWater = DEFAULT_ROCKET_WATER;
    private String rocketTime = DEFAULT_ROCKET_TIME;
    private String rocketGrade = DEFAULT_ROCKET_GRADE;
    private String blastGrade = DEFAULT_BLAST_GRADE;
    private boolean showEgg;
    private String avatar;
    private String grade;
    private String title;
    private int time;
    /**
     * roomId, roomUid and uid are longs here, wider than the int ids in the gift record model.
     */
    private long roomId;
    private long roomUid;
    private int roomType;
    private int type;
    private long uid;
    private String nick;
    private String giftName;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public String getBlastGrade() {
        return blastGrade;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGrade() {
        return grade;
    }

    public String getNick() {
        return nick;
    }

    public String getRocketGrade() {
        return rocketGrade;
    }

    public String getRocketTime() {
        return rocketTime;
    }

    public String getRocketWater() {
        return rocketWater;
    }

    /**
     * Example: after setBlastGrade("3"), both getBlastGrade and getRoomBlastGrade return "3". If
     * the stored value is one StringUtils.isEmpty treats as empty, getBlastGrade still returns it
     * while this method returns "-1".
     */
    public String getRoomBlastGrade() {
        if (StringUtils.isEmpty(blastGrade)){
            return DEFAULT_BLAST_GRADE;
        }
        return blastGrade;
    }

    public long getRoomId() {
        return roomId;
    }

    /**
     * Same fallback pattern, with "1" as the grade default, unlike the "-1" used for blast grade
     * and rocket time.
     */
    public String getRoomRocketGrade() {
        if (StringUtils.isEmpty(rocketGrade)){
            return DEFAULT_ROCKET_GRADE;
        }
        return rocketGrade;
    }

    public String getRoomRocketTime() {
        if (StringUtils.isEmpty(rocketTime)){
            return DEFAULT_ROCKET_TIME;
        }
        return rocketTime;
    }

    /**
     * Falls back to "0.0"; the result stays a string, so numeric use still needs parsing by the
     * caller.
     */
    public String getRoomRocketWater() {
        if (StringUtils.isEmpty(rocketWater)){
            return DEFAULT_ROCKET_WATER;
        }
        return rocketWater;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowEgg() {
        return showEgg;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlastGrade(String blastGrade) {
        this.blastGrade = blastGrade;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRocketGrade(String rocketGrade) {
        this.rocketGrade = rocketGrade;
    }

    public void setRocketTime(String rocketTime) {
        this.rocketTime = rocketTime;
    }

    public void setRocketWater(String rocketWater) {
        this.rocketWater = rocketWater;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setShowEgg(boolean showEgg) {
        this.showEgg = showEgg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints the raw fields, not the fallback getters, so a log shows exactly what was stored,
     * including values the getRoom methods would replace.
     */
    @Override
    public String toString() {
        return "LuckyPoundBannerInfo{" +
                "rocketWater='" + rocketWater + '\'' +
                ", rocketTime='" + rocketTime + '\'' +
                ", rocketGrade='" + rocketGrade + '\'' +
                ", blastGrade='" + blastGrade + '\'' +
                ", showEgg=" + showEgg +
                ", avatar='" + avatar + '\'' +
                ", grade='" + grade + '\'' +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", roomId=" + roomId +
                ", roomUid=" + roomUid +
                ", roomType=" + roomType +
                ", type=" + type +
                ", uid=" + uid +
                ", nick='" + nick + '\'' +
                ", giftName='" + giftName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
