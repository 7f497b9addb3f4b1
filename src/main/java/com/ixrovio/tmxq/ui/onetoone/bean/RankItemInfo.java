/*
 * Carries one ranking entry: a user's uid, nick, avatar and gender, level numbers and badge
 * pictures, headwear URLs, a distance, a double totalNum, and the user's room kind and open flag.
 * It has no setters or constructor, so every field keeps the value it was filled with. Callers
 * read it through getters; roomOpenFlag is read through isRoomOpenFlag.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

public class RankItemInfo {

    private long uid;
    private long erbanNo;
    private String avatar;
    private String nick;
    private double distance;
    private int experLevel;
    private String experLevelPic;
    private int charmLevel;
    private String charmLevelPic;
    private String headwearUrl;
    private int livingRoomType;
    private boolean roomOpenFlag;
    /**
     * Stored as a double, so string output uses exponent form from ten million on, e.g. 10000000
     * prints as 1.0E7.
     */
    private double totalNum;
    private int videoRoomExperLevel;
    private String videoRoomExperLevelPic;
    /**
     * Held as a raw int; no mapping to a sex is defined in this class.
     */
    private int gender;
    private String headwearVggUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public double getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public int getLivingRoomType() {
        return livingRoomType;
    }

    public String getNick() {
        return nick;
    }

    public double getTotalNum() {
        return totalNum;
    }

    public long getUid() {
        return uid;
    }

    public String getVideoRoomExperLevelPic() {
        return videoRoomExperLevelPic;
    }

    public boolean isRoomOpenFlag() {
        return roomOpenFlag;
    }

    /**
     * Prints all seventeen fields in one line, quoting string values, so a null string appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "RankItemInfo{" +
                "uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                ", headwearUrl='" + headwearUrl + '\'' +
                ", headwearVggUrl='" + headwearVggUrl + '\'' +
                ", gender=" + gender +
                ", totalNum=" + totalNum +
                ", distance=" + distance +
                ", experLevel=" + experLevel +
                ", experLevelPic='" + experLevelPic + '\'' +
                ", charmLevel=" + charmLevel +
                ", charmLevelPic='" + charmLevelPic + '\'' +
                ", videoRoomExperLevel=" + videoRoomExperLevel +
                ", videoRoomExperLevelPic='" + videoRoomExperLevelPic + '\'' +
                ", livingRoomType=" + livingRoomType +
                ", roomOpenFlag=" + roomOpenFlag +
                '}';
    }
}
