/*
 * Serializable holder for a ranking response: a code and message, plus a data object whose day
 * section carries a countdown, a total and the list of ranked entries. Each level is a static
 * nested class with plain getters and setters. The tree can be built field by field and passed
 * whole through Java serialization. CountryInfoBean and WearUserTitleListBean hold only private
 * fields with no accessors.
 */
package com.ixrovio.tmxq.ui.user.other;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested type also implements Serializable, because a non-serializable field type anywhere
 * in the tree would make serializing the whole bean fail. No serialVersionUID is declared, so the
 * JVM derives one from the class shape. Adding or removing fields changes that value.
 */
public class SuperRankBean implements Serializable {

    /**
     * Until set, code reads 0 and message and data read null.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference, which is null when no data was set. Check it before calling
     * getDay.
     */
    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static nested, a DataBean can be created and serialized without any SuperRankBean
     * instance.
     */
    public static class DataBean implements Serializable{

        private DayBean day;


        public DayBean getDay() {
            return day;
        }

        public void setDay(DayBean day) {
            this.day = day;
        }

        /**
         * countdown and total are ints, so they cannot hold values above 2147483647. Unset, both
         * read 0.
         */
        public static class DayBean implements Serializable{

            private int countdown;
            private int total;
            private List<RankVoListBean> rankVoList;

            public int getCountdown() {
                return countdown;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Returns the list itself rather than a copy, so changes a caller makes show up in
             * this bean. Returns null if it was never set.
             */
            public List<RankVoListBean> getRankVoList() {
                return rankVoList;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setRankVoList(List<RankVoListBean> rankVoList) {
                this.rankVoList = rankVoList;
            }

            /**
             * One ranked entry. uid, erbanNo and the level fields are 32-bit ints, distance is a
             * double, and every reference field (nick, avatar, the vip strings, countryInfo,
             * wearUserTitleList) stays null until set.
             */
            public static class RankVoListBean implements Serializable{

                private int uid;
                private int charmLevel;
                private int erbanNo;
                private String nick;
                private String avatar;
                private int age;
                private int experLevel;
                private int vipId;
                private String vipName;
                private String vipIcon;
                private String vipMedal;
                private int gender;
                private boolean hasPrettyErbanNo;
                private CountryInfoBean countryInfo;
                private int totalNum;
                private double distance;
                private List<WearUserTitleListBean> wearUserTitleList;

                public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
                    this.hasPrettyErbanNo = hasPrettyErbanNo;
                }

                public String getVipMedal() {
                    return vipMedal;
                }

                public void setVipMedal(String vipMedal) {
                    this.vipMedal = vipMedal;
                }

                public CountryInfoBean getCountryInfo() {
                    return countryInfo;
                }


                /**
                 * The boolean accessor pair keeps the field name as it stands, giving
                 * isHasPrettyErbanNo and setHasPrettyErbanNo.
                 */
                public boolean isHasPrettyErbanNo() {
                    return hasPrettyErbanNo;
                }


                public void setCountryInfo(CountryInfoBean countryInfo) {
                    this.countryInfo = countryInfo;
                }



                /**
                 * The setters for age and gender sit here, apart from their getters further down;
                 * both default to 0.
                 */
                public void setAge(int age) {
                    this.age = age;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }


                public int getUid() {
                    return uid;
                }

                public int getCharmLevel() {
                    return charmLevel;
                }

                public int getErbanNo() {
                    return erbanNo;
                }

                public String getNick() {
                    return nick;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getAge() {
                    return age;
                }

                public int getExperLevel() {
                    return experLevel;
                }

                public int getVipId() {
                    return vipId;
                }

                public String getVipName() {
                    return vipName;
                }

                public String getVipIcon() {
                    return vipIcon;
                }

                public int getGender() {
                    return gender;
                }



                public int getTotalNum() {
                    return totalNum;
                }

                /**
                 * An unset distance reads 0.0, the same as an explicit zero.
                 */
                public double getDistance() {
                    return distance;
                }

                /**
                 * Like getRankVoList, this returns the stored list reference, or null if none was
                 * set.
                 */
                public List<WearUserTitleListBean> getWearUserTitleList() {
                    return wearUserTitleList;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setCharmLevel(int charmLevel) {
                    this.charmLevel = charmLevel;
                }

                public void setErbanNo(int erbanNo) {
                    this.erbanNo = erbanNo;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }


                public void setExperLevel(int experLevel) {
                    this.experLevel = experLevel;
                }

                public void setVipId(int vipId) {
                    this.vipId = vipId;
                }

                public void setVipName(String vipName) {
                    this.vipName = vipName;
                }


                public void setVipIcon(String vipIcon) {
                    this.vipIcon = vipIcon;
                }


                public void setTotalNum(int totalNum) {
                    this.totalNum = totalNum;
                }

                public void setDistance(double distance) {
                    this.distance = distance;
                }

                public void setWearUserTitleList(List<WearUserTitleListBean> wearUserTitleList) {
                    this.wearUserTitleList = wearUserTitleList;
                }

                /**
                 * Has no getters or setters, so outside this class its fields can be read or
                 * written only through reflection. The ints default to 0 and the strings to null.
                 */
                public static class CountryInfoBean implements Serializable{

                    private int countryId;
                    private String countryName;
                    private String countryNameAr;
                    private String countryNameCn;
                    private String countryShort;
                    private String countryCode;
                    private String countryIcon;
                    private int countryLanguage;
                }

                /**
                 * Also has no accessors. createTime and endTime are longs, upgradeCondition is a
                 * double and isUpgradeable is a plain boolean field, all left at their defaults
                 * until filled by reflection.
                 */
                public static class WearUserTitleListBean implements Serializable{

                    private int id;

                    private int adminId;

                    private long createTime;
                    private int threshold;
                    private int titleDimension;
                    private long endTime;
                    private String name;
                    private String svgUrl;
                    private double upgradeCondition;

                    private String conditions;

                    private String picture;
                    private int level;
                    private boolean isUpgradeable;

                    private int decrement;


                    private int type;

                    private int status;

                }
            }
        }
    }
}
