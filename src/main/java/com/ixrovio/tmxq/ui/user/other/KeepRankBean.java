/*
 * Holds a ranking result: a list of ranked user entries and a separate entry stored under the key
 * me. MeBean and ListBean carry the same user fields (rank, total, levels, nickname, avatar, VIP
 * data and a nested country record), and ListBean adds hasVggPic and headwearUrl. Each entry type
 * has its own country class with identical fields, CountryInfoBean and CountryInfoBeanX, so a
 * country object from one cannot be assigned to the other without copying field by field. All
 * classes implement Serializable, so the whole tree can go through Java serialization.
 */
package com.ixrovio.tmxq.ui.user.other;

import java.io.Serializable;
import java.util.List;

public class KeepRankBean implements Serializable {

    /**
     * me : {"age":0,"avatar":"string","bigGiftTitle":0,"charmLevel":0,"countryInfo":{"circularIcon":"string","countryCode":"string","countryIcon":"string","countryId":0,"countryLanguage":0,"countryName":"string","countryNameAr":"string","countryNameCn":"string","countryShort":"string","groupId":0,"hotCountry":true,"hotValue":0},"distance":0,"erbanNo":0,"experLevel":0,"gender":0,"hasPrettyErbanNo":true,"nick":"string","rank":0,"totalNum":0,"uid":0,"vipIcon":"string","vipId":0,"vipMedal":"string","vipName":"string"}
     * list : [{"age":0,"avatar":"string","bigGiftTitle":0,"charmLevel":0,"countryInfo":{"circularIcon":"string","countryCode":"string","countryIcon":"string","countryId":0,"countryLanguage":0,"countryName":"string","countryNameAr":"string","countryNameCn":"string","countryShort":"string","groupId":0,"hotCountry":true,"hotValue":0},"distance":0,"erbanNo":0,"experLevel":0,"gender":0,"hasPrettyErbanNo":true,"hasVggPic":false,"headwearUrl":"string","nick":"string","rank":0,"totalNum":0,"uid":0,"vipIcon":"string","vipId":0,"vipMedal":"string","vipName":"string"}]
     */

    private MeBean me;
    /**
     * Null until set. The getter hands back this same list object, so callers share it and can
     * modify it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * May be null when no me object was set; nothing here substitutes a default.
     */
    public MeBean getMe() {
        return me;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through this bean.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMe(MeBean me) {
        this.me = me;
    }

    /**
     * Entry under the me key. It has the same fields as ListBean except hasVggPic and headwearUrl,
     * and its country info uses the CountryInfoBean type rather than CountryInfoBeanX.
     */
    public static class MeBean implements Serializable {
        /**
         * age : 0
         * avatar : string
         * bigGiftTitle : 0
         * charmLevel : 0
         * countryInfo : {"circularIcon":"string","countryCode":"string","countryIcon":"string","countryId":0,"countryLanguage":0,"countryName":"string","countryNameAr":"string","countryNameCn":"string","countryShort":"string","groupId":0,"hotCountry":true,"hotValue":0}
         * distance : 0
         * erbanNo : 0
         * experLevel : 0
         * gender : 0
         * hasPrettyErbanNo : true
         * nick : string
         * rank : 0
         * totalNum : 0
         * uid : 0
         * vipIcon : string
         * vipId : 0
         * vipMedal : string
         * vipName : string
         */

        private int age;
        /**
         * String fields such as avatar, nick and the VIP fields stay null when absent, so guard
         * them before loading or displaying.
         */
        private String avatar;
        private int bigGiftTitle;
        private int charmLevel;
        /**
         * Null when no country object was set, so read its fields only after a null check.
         */
        private CountryInfoBean countryInfo;
        /**
         * Declared double, so both whole and fractional numbers fit. The sample shows only 0.
         */
        private double distance;
        /**
         * erbanNo, experLevel and gender are plain ints, 0 when unset. No range is checked on set.
         */
        private int erbanNo;
        private int experLevel;
        private int gender;
        /**
         * Boolean flags default to false when never set.
         */
        private boolean hasPrettyErbanNo;
        private String nick;
        /**
         * Defaults to 0 when unset, so an absent rank cannot be told apart from rank 0.
         */
        private int rank;
        /**
         * The same default-0 rule as rank applies to this count.
         */
        private int totalNum;
        private int uid;
        /**
         * Icon, medal and name are separate strings, and each stays null when unset.
         */
        private String vipIcon;
        private int vipId;
        private String vipMedal;
        private String vipName;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBigGiftTitle() {
            return bigGiftTitle;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        /**
         * Returns the nested object itself, so edits to it change this entry.
         */
        public CountryInfoBean getCountryInfo() {
            return countryInfo;
        }

        public double getDistance() {
            return distance;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getUid() {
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

        /**
         * The boolean getter uses the is prefix with the full field name, hence
         * isHasPrettyErbanNo.
         */
        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBigGiftTitle(int bigGiftTitle) {
            this.bigGiftTitle = bigGiftTitle;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        /**
         * Replaces the whole country object. Passing null clears it.
         */
        public void setCountryInfo(CountryInfoBean countryInfo) {
            this.countryInfo = countryInfo;
        }

        /**
         * Stores any double as given, without checks.
         */
        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperLevel(int experLevel) {
            this.experLevel = experLevel;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUid(int uid) {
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

        /**
         * Country record for the me entry. Its field names and types match CountryInfoBeanX
         * exactly, but changes to one class do not carry over to the other.
         */
        public static class CountryInfoBean implements Serializable {
            /**
             * circularIcon : string
             * countryCode : string
             * countryIcon : string
             * countryId : 0
             * countryLanguage : 0
             * countryName : string
             * countryNameAr : string
             * countryNameCn : string
             * countryShort : string
             * groupId : 0
             * hotCountry : true
             * hotValue : 0
             */

            private String circularIcon;
            /**
             * Names and codes are plain strings that stay null when absent. countryNameAr and
             * countryNameCn are separate fields beside countryName and are not derived from it.
             */
            private String countryCode;
            private String countryIcon;
            /**
             * Numeric ids default to 0 when unset.
             */
            private int countryId;
            private int countryLanguage;
            private String countryName;
            private String countryNameAr;
            private String countryNameCn;
            private String countryShort;
            private int groupId;
            /**
             * Defaults to false when unset, even though the sample JSON shows true.
             */
            private boolean hotCountry;
            private int hotValue;

            public String getCircularIcon() {
                return circularIcon;
            }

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

            public int getGroupId() {
                return groupId;
            }

            public int getHotValue() {
                return hotValue;
            }

            /**
             * Boolean getter for hotCountry, named with the is prefix.
             */
            public boolean isHotCountry() {
                return hotCountry;
            }

            public void setCircularIcon(String circularIcon) {
                this.circularIcon = circularIcon;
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

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setHotCountry(boolean hotCountry) {
                this.hotCountry = hotCountry;
            }

            public void setHotValue(int hotValue) {
                this.hotValue = hotValue;
            }
        }
    }

    /**
     * One entry in the ranked list. It carries every MeBean field plus hasVggPic and headwearUrl.
     * The two classes share no common parent, so code that handles both needs separate paths or
     * copying.
     */
    public static class ListBean implements Serializable {
        /**
         * age : 0
         * avatar : string
         * bigGiftTitle : 0
         * charmLevel : 0
         * countryInfo : {"circularIcon":"string","countryCode":"string","countryIcon":"string","countryId":0,"countryLanguage":0,"countryName":"string","countryNameAr":"string","countryNameCn":"string","countryShort":"string","groupId":0,"hotCountry":true,"hotValue":0}
         * distance : 0
         * erbanNo : 0
         * experLevel : 0
         * gender : 0
         * hasPrettyErbanNo : true
         * hasVggPic : false
         * headwearUrl : string
         * nick : string
         * rank : 0
         * totalNum : 0
         * uid : 0
         * vipIcon : string
         * vipId : 0
         * vipMedal : string
         * vipName : string
         */

        private int age;
        private String avatar;
        private int bigGiftTitle;
        private int charmLevel;
        /**
         * Typed CountryInfoBeanX, not CountryInfoBean, so it cannot be passed to code expecting
         * MeBean's country type.
         */
        private CountryInfoBeanX countryInfo;
        /**
         * Double, like MeBean's distance. The sample shows only 0.
         */
        private double distance;
        /**
         * Same plain int fields as in MeBean, 0 when unset, with no range checks on set.
         */
        private int erbanNo;
        private int experLevel;
        private int gender;
        private boolean hasPrettyErbanNo;
        /**
         * Defaults to false when unset. The sample JSON also shows false.
         */
        private boolean hasVggPic;
        /**
         * Null when unset. Only list entries carry this URL, not the me entry.
         */
        private String headwearUrl;
        private String nick;
        /**
         * Each entry carries its own rank value. The list keeps the order in which it was filled,
         * and nothing here sorts it by rank.
         */
        private int rank;
        private int totalNum;
        private int uid;
        /**
         * Icon, medal and name are independent strings, each null when unset.
         */
        private String vipIcon;
        private int vipId;
        private String vipMedal;
        private String vipName;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBigGiftTitle() {
            return bigGiftTitle;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        /**
         * Returns the nested object itself rather than a copy.
         */
        public CountryInfoBeanX getCountryInfo() {
            return countryInfo;
        }

        public double getDistance() {
            return distance;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public int getExperLevel() {
            return experLevel;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadwearUrl() {
            return headwearUrl;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getUid() {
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

        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        /**
         * Getter for hasVggPic, named with the is prefix and the full field name.
         */
        public boolean isHasVggPic() {
            return hasVggPic;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBigGiftTitle(int bigGiftTitle) {
            this.bigGiftTitle = bigGiftTitle;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        /**
         * Replaces the country object. Null clears it.
         */
        public void setCountryInfo(CountryInfoBeanX countryInfo) {
            this.countryInfo = countryInfo;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperLevel(int experLevel) {
            this.experLevel = experLevel;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        /**
         * Only ListBean has this flag; MeBean has no counterpart.
         */
        public void setHasVggPic(boolean hasVggPic) {
            this.hasVggPic = hasVggPic;
        }

        /**
         * Stores the URL as given, with no check on its form.
         */
        public void setHeadwearUrl(String headwearUrl) {
            this.headwearUrl = headwearUrl;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUid(int uid) {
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

        /**
         * Country record for list entries. It has the same fields as CountryInfoBean but is a
         * distinct type, so values move between them only by copying each field.
         */
        public static class CountryInfoBeanX implements Serializable {
            /**
             * circularIcon : string
             * countryCode : string
             * countryIcon : string
             * countryId : 0
             * countryLanguage : 0
             * countryName : string
             * countryNameAr : string
             * countryNameCn : string
             * countryShort : string
             * groupId : 0
             * hotCountry : true
             * hotValue : 0
             */

            private String circularIcon;
            /**
             * Null when absent, like every String field here.
             */
            private String countryCode;
            private String countryIcon;
            private int countryId;
            private int countryLanguage;
            private String countryName;
            private String countryNameAr;
            private String countryNameCn;
            private String countryShort;
            private int groupId;
            /**
             * Defaults to false when unset.
             */
            private boolean hotCountry;
            private int hotValue;

            public String getCircularIcon() {
                return circularIcon;
            }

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

            public int getGroupId() {
                return groupId;
            }

            public int getHotValue() {
                return hotValue;
            }

            /**
             * Reads the hotCountry flag, which is false unless set.
             */
            public boolean isHotCountry() {
                return hotCountry;
            }

            public void setCircularIcon(String circularIcon) {
                this.circularIcon = circularIcon;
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

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setHotCountry(boolean hotCountry) {
                this.hotCountry = hotCountry;
            }

            /**
             * Stores hotValue as an int, which is 0 when never set.
             */
            public void setHotValue(int hotValue) {
                this.hotValue = hotValue;
            }
        }
    }
}
