/*
 * Holds a country group as read from JSON: a group id, name and creation time, plus a list of
 * CountryListDTO entries. Each entry describes one country with its names in several forms, icons,
 * a short form, a code, a language number and its own group id. Every field is bound to an
 * explicit SerializedName key, so renaming a Java field leaves the JSON mapping unchanged.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CountryGroupInfo implements Serializable {


    @SerializedName("countryList")
    private List<CountryListDTO> countryList;
    /**
     * This JSON key starts with a capital G, unlike the other keys; Gson matches keys
     * case-sensitively, so a lowercase groupName key would leave this field null.
     */
    @SerializedName("GroupName")
    private String groupName;
    /**
     * The group id is a String here but an int in each CountryListDTO, so comparing the two needs
     * a conversion.
     */
    @SerializedName("groupId")
    private String groupId;
    /**
     * Kept as the raw long from the data; no unit is applied here.
     */
    @SerializedName("createTime")
    private long createTime;

    public List<CountryListDTO> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryListDTO> countryList) {
        this.countryList = countryList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * countryName, countryId, countryCode and groupId are declared further down among the
     * accessors, but declaration order does not affect how Gson maps them.
     */
    public static class CountryListDTO implements Serializable {


        @SerializedName("countryNameCn")
        private String countryNameCn;
        @SerializedName("circularIcon")
        private String circularIcon;
        @SerializedName("countryIcon")
        private String countryIcon;
        @SerializedName("countryLanguage")
        private int countryLanguage;
        @SerializedName("countryNameAr")
        private String countryNameAr;
        @SerializedName("countryShort")
        private String countryShort;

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

        @SerializedName("countryName")
        private String countryName;

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        @SerializedName("countryId")
        private int countryId;


        @SerializedName("countryCode")
        private String countryCode;

        /**
         * A missing groupId or countryId key leaves the int default 0 rather than null, so absence
         * cannot be told apart from a real 0.
         */
        @SerializedName("groupId")
        private int groupId;

        public String getCountryNameCn() {
            return countryNameCn;
        }

        public void setCountryNameCn(String countryNameCn) {
            this.countryNameCn = countryNameCn;
        }

        public String getCircularIcon() {
            return circularIcon;
        }

        public void setCircularIcon(String circularIcon) {
            this.circularIcon = circularIcon;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public String getCountryNameAr() {
            return countryNameAr;
        }

        public void setCountryNameAr(String countryNameAr) {
            this.countryNameAr = countryNameAr;
        }

        public String getCountryShort() {
            return countryShort;
        }

        public void setCountryShort(String countryShort) {
            this.countryShort = countryShort;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }


    }
}
