/*
 * Holds one row of a ranking list: a user's identity and display fields, rank, running total and
 * gaps, plus a country holder and a list of worn titles. It has no logic beyond accessors. The
 * exceptions are the two boxed Boolean getters, which turn a missing value into false. The class
 * and both nested classes implement Serializable, so a whole entry, with its country and titles,
 * can be passed as one serializable object.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Field types set what a missing value reads as. Primitive numbers and booleans read 0 or false
 * when never set, while the String, Boolean, CountInfoBean and List fields read null.
 */
public class RankListEnitity implements Serializable {
    /**
     * The distance fields are held as double, so fractional values pass through unchanged; nothing
     * in this class derives them from rank or totalNum.
     */
    private double toRankNext;
    private double toNext;
    private String headwearUrl;
    private int charmLevel;
    private String vipIcon;
    private int experLevel;
    /**
     * Boxed so that "never set" stays distinct from false in the field; the getter hides that
     * difference from callers.
     */
    private Boolean hasPrettyErbanNo;
    private String vipMedal;
    /**
     * Boxed for the same reason as hasPrettyErbanNo, and read through a getter that also maps null
     * to false.
     */
    private Boolean hasVggPic;
    private String nick;
    private long erbanNo;
    private String vipName;
    /**
     * Primitive, so an entry that never sets the streak flags reports false for both.
     */
    private boolean hasChartTopperStreak;
    private long uid;
    private int rank;
    private boolean hasTopperStreak;
    private double totalNum;
    private double distance;
    private String exclusiveTitle;
    private int vipId;
    /**
     * No default is assigned, so callers must allow for null before reading country fields.
     */
    private CountInfoBean countryInfo;
    private int gender;
    private String avatar;

    /**
     * Starts null, unlike icons, so an entry whose titles were never set returns null here rather
     * than an empty list.
     */
    private List<UserTitleBean> wearUserTitleList;
    /**
     * Starts as an empty list, so getIcons returns a non-null list unless setIcons(null) has been
     * called.
     */
    private ArrayList<String> icons = new ArrayList<>();
    /**
     * Public with no accessors: code reads and writes it directly, and it is 0 until assigned.
     */
    public int age = 0;

    public List<UserTitleBean> getWearUserTitleList() {
        return wearUserTitleList;
    }

    public void setWearUserTitleList(List<UserTitleBean> wearUserTitleList) {
        this.wearUserTitleList = wearUserTitleList;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this entry.
     */
    public ArrayList<String> getIcons() {
        return icons;
    }

    /**
     * Keeps the reference it is given without copying, and accepts null, which undoes the
     * empty-list default.
     */
    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setToRankNext(double toRankNext) {
        this.toRankNext = toRankNext;
    }

    public double getToRankNext() {
        return toRankNext;
    }

    /**
     * May return null, because countryInfo has no default.
     */
    public CountInfoBean getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountInfoBean countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipId() {
        return vipId;
    }

    public void setHasChartTopperStreak(boolean hasChartTopperStreak) {
        this.hasChartTopperStreak = hasChartTopperStreak;
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    public String getExclusiveTitle() {
        return exclusiveTitle;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setTotalNum(double totalNum) {
        this.totalNum = totalNum;
    }

    public double getTotalNum() {
        return totalNum;
    }

    public void setToNext(double toNext) {
        this.toNext = toNext;
    }

    public double getToNext() {
        return toNext;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setHasPrettyErbanNo(Boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public void setHasVggPic(Boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setHasTopperStreak(boolean hasTopperStreak) {
        this.hasTopperStreak = hasTopperStreak;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getExperLevel() {
        return experLevel;
    }

    /**
     * A null field gives false and a set field gives its own value, so the declared Boolean return
     * is never null; an entry whose flag was never set answers false.
     */
    public Boolean getHasPrettyErbanNo() {
        if (hasPrettyErbanNo == null) {
            return false;
        }
        return hasPrettyErbanNo;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    /**
     * Same null-to-false rule as getHasPrettyErbanNo, so callers can unbox the result without a
     * null check.
     */
    public Boolean getHasVggPic() {
        if (hasVggPic == null) {
            return false;
        }
        return hasVggPic;
    }

    public String getNick() {
        return nick;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getVipName() {
        return vipName;
    }

    public boolean isHasChartTopperStreak() {
        return hasChartTopperStreak;
    }

    public long getUid() {
        return uid;
    }

    public int getRank() {
        return rank;
    }

    public boolean isHasTopperStreak() {
        return hasTopperStreak;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Country details for an entry. It implements Serializable because it is held in a field of
     * the serializable outer class. Every field is null or 0 until set.
     */
    public static class CountInfoBean implements Serializable {
        private String countryCode;
        private String countryIcon;
        private int countryId;
        /**
         * Stored as a plain int; this class gives no meaning to its values.
         */
        private int countryLanguage;
        private String countryName;
        private String countryNameAr;
        private String countryNameCn;
        private String countryShort;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public int getCountryLanguage() {
            return countryLanguage;
        }

        public void setCountryLanguage(int countryLanguage) {
            this.countryLanguage = countryLanguage;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryNameAr() {
            return countryNameAr;
        }

        public void setCountryNameAr(String countryNameAr) {
            this.countryNameAr = countryNameAr;
        }

        public String getCountryNameCn() {
            return countryNameCn;
        }

        public void setCountryNameCn(String countryNameCn) {
            this.countryNameCn = countryNameCn;
        }

        public String getCountryShort() {
            return countryShort;
        }

        public void setCountryShort(String countryShort) {
            this.countryShort = countryShort;
        }
    }

    /**
     * One worn title, held in wearUserTitleList. It is Serializable so that a serialized entry can
     * carry its titles.
     */
    public static class UserTitleBean implements Serializable {

        private int adminId;
        private String conditions;
        /**
         * The time fields are longs and are stored as given, without conversion or checks.
         */
        private long createTime;
        private int decrement;
        private long endTime;
        private int id;
        /**
         * The accessors keep the field's "is" prefix, which gives the doubled name
         * isIsUpgradeable.
         */
        private boolean isUpgradeable;
        private String name;
        private String picture;
        private String shadowPicture;
        private int sort;
        private int status;
        private String svgUrl;
        private int threshold;
        private int type;
        /**
         * Stored as an int with no unit or range enforced.
         */
        private int validDate;

        public int getAdminId() {
            return adminId;
        }

        public void setAdminId(int adminId) {
            this.adminId = adminId;
        }

        public String getConditions() {
            return conditions;
        }

        public void setConditions(String conditions) {
            this.conditions = conditions;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getDecrement() {
            return decrement;
        }

        public void setDecrement(int decrement) {
            this.decrement = decrement;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIsUpgradeable() {
            return isUpgradeable;
        }

        public void setIsUpgradeable(boolean isUpgradeable) {
            this.isUpgradeable = isUpgradeable;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getShadowPicture() {
            return shadowPicture;
        }

        public void setShadowPicture(String shadowPicture) {
            this.shadowPicture = shadowPicture;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSvgUrl() {
            return svgUrl;
        }

        public void setSvgUrl(String svgUrl) {
            this.svgUrl = svgUrl;
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValidDate() {
            return validDate;
        }

        public void setValidDate(int validDate) {
            this.validDate = validDate;
        }
    }
}
