/*
 * Holds one entry of a ranking list: a user's profile and display data, plus a nested country
 * record and a list of worn title records. Every type here is a plain JavaBean of private fields
 * with getters and setters, so a JSON mapper or caller fills it through the setters and UI code
 * reads it back through the getters. The two boxed Boolean flags and the icon list have defaults
 * that keep reads from returning null in the usual case. The outer class and both nested classes
 * implement Serializable, so an entry and its nested records can be serialized together.
 */
package com.ixrovio.tmxq.ui.ranklist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable only holds for the whole entry because the field types it owns, String, ArrayList,
 * boxed Boolean and the two nested beans, are serializable too. A new field of a non-serializable
 * type would make serializing an entry fail.
 */
public class RankListEnitity implements Serializable {

    private String avatar;
    private int charmLevel;
    private CountInfoBean countryInfo;
    private long erbanNo;
    private int experLevel;
    private int gender;
    /**
     * These two flags are boxed Boolean, so an unset value stays null here; their getters turn
     * that null into false for readers.
     */
    private Boolean hasPrettyErbanNo;
    private Boolean hasVggPic;
    private String headwearUrl;
    /**
     * Starts as an empty list, so getIcons returns a non-null list unless setIcons was called with
     * null.
     */
    private ArrayList<String> icons=new ArrayList<>();
    private String nick;
    /**
     * The ranking score. It is a double, so fractional values survive, and a caller formatting it
     * must decide how to round.
     */
    private double totalNum;
    private long uid;
    private String vipIcon;
    private int vipId;
    private String vipName;
    private String vipMedal;
    /**
     * No default value, so this stays null until setWearUserTitleList is called, and readers must
     * check for null.
     */
    private List<UserTitleBean> wearUserTitleList;

    /**
     * Public and outside the getter and setter pattern; it reads 0 unless code assigns it
     * directly.
     */
    public int age=0;


    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public CountInfoBean getCountryInfo() {
        return countryInfo;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Never returns null: a flag that was never set reads as false, so a caller can unbox the
     * result without a null check. An explicit true or false passes through unchanged.
     */
    public Boolean getHasPrettyErbanNo() {
        if (hasPrettyErbanNo == null) {
            return false;
        }
        return hasPrettyErbanNo;
    }

    /**
     * Same null-to-false rule as getHasPrettyErbanNo.
     */
    public Boolean getHasVggPic() {
        if (hasVggPic == null) {
            return false;
        }
        return hasVggPic;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this entry.
     */
    public ArrayList<String> getIcons() {
        return icons;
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

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipId() {
        return vipId;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public String getVipName() {
        return vipName;
    }

    public List<UserTitleBean> getWearUserTitleList() {
        return wearUserTitleList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCountryInfo(CountInfoBean countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasPrettyErbanNo(Boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public void setHasVggPic(Boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    /**
     * Replaces the list reference without copying, so later changes to the caller's list show up
     * here; passing null undoes the empty-list default.
     */
    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTotalNum(double totalNum) {
        this.totalNum = totalNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setWearUserTitleList(List<UserTitleBean> wearUserTitleList) {
        this.wearUserTitleList = wearUserTitleList;
    }


    /**
     * One title record worn by the user. It implements Serializable so that it can be serialized
     * along with the enclosing entry.
     */
    public static class UserTitleBean implements Serializable {

        private int adminId;
        private String conditions;
        private long createTime;
        private int decrement;
        private long endTime;
        private int id;
        /**
         * A primitive boolean, so it reads false until set; its getter is named isIsUpgradeable,
         * and a mapper that binds by accessor name must use that name.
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

    /**
     * Country details for the entry. It is plain data with three name variants and a short form,
     * and it implements Serializable for the same reason as UserTitleBean.
     */
    public static class CountInfoBean implements Serializable {

        private String countryCode;
        private String countryIcon;
        private int countryId;
        private int countryLanguage;
        private String countryName;
        private String countryNameAr;
        private String countryNameCn;
        private String countryShort;

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public int getCountryId() {
            return countryId;
        }

        public int getCountryLanguage() {
            return countryLanguage;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryNameAr() {
            return countryNameAr;
        }

        public String getCountryNameCn() {
            return countryNameCn;
        }

        public String getCountryShort() {
            return countryShort;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCountryLanguage(int countryLanguage) {
            this.countryLanguage = countryLanguage;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCountryNameAr(String countryNameAr) {
            this.countryNameAr = countryNameAr;
        }

        public void setCountryNameCn(String countryNameCn) {
            this.countryNameCn = countryNameCn;
        }

        public void setCountryShort(String countryShort) {
            this.countryShort = countryShort;
        }
    }

}
