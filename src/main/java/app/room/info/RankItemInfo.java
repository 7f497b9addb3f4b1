/*
 * Read-only description of one ranking entry: a user's identity, avatar and headwear images,
 * gender, level numbers with their pictures, a total and a distance held as doubles, and room
 * state. There are no setters, and only some fields have getters. erbanNo, headwearVggUrl,
 * experLevel, experLevelPic, charmLevel and videoRoomExperLevel are read only through toString.
 * Entries sit in RankInfo's list.
 */
package app.room.info;

public class RankItemInfo {
    private long uid;
    private long erbanNo;
    private String avatar;
    private String nick;
    private String headwearUrl;
    private String headwearVggUrl;
    private int gender;
    /**
     * Kept as a double rather than an integer, so fractional totals survive and print with a
     * decimal part, for example 12.0.
     */
    private double totalNum;
    private double distance;
    private int experLevel;
    private String experLevelPic;
    private int charmLevel;
    private String charmLevelPic;
    private int videoRoomExperLevel;
    private String videoRoomExperLevelPic;
    private int livingRoomType;
    /**
     * Exposed through isRoomOpenFlag. Like every primitive field here, it reads as false or zero
     * when never assigned.
     */
    private boolean roomOpenFlag;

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

    @Override
    public String toString() {
        // Prints every field, including those without getters, so it is the only way to inspect
        // them. String fields are wrapped in single quotes, so a null avatar prints as
        // avatar='null' rather than as an empty value.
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
