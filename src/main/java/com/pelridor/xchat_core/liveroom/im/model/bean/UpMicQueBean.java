/*
 * Holds a nested record: UpMicQueBean keeps a few int fields, an untyped page_name and one
 * ValueBean, and ValueBean keeps a flat set of scalar fields (nick, avatar, age, uid and so on)
 * plus lists and three nested holder types. Each getter returns the stored field as is and each
 * setter replaces it, with no validation, copying or defaults beyond Java's own (0, false, null).
 * All four classes implement Serializable, so an UpMicQueBean can be written with Java
 * serialization together with the whole ValueBean graph under it, provided the values put in its
 * Object and list fields are serializable too.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's structure; adding,
 * removing or renaming fields changes it, and data serialized with the earlier shape then fails to
 * read back.
 */
public class UpMicQueBean implements Serializable{

    /**
     * connect_mic_type, key, room_id and type are plain ints; no setter checks their range, and a
     * fresh instance reports 0 for each.
     */
    private int connect_mic_type;
    private int key;
    /**
     * page_name is declared as Object, so any value can be stored; getPage_name hands it back
     * uncast and callers must check its runtime type before casting.
     */
    private Object page_name;
    private int room_id;
    private int type;
    /**
     * value is null until setValue is called, so callers must check getValue before reading nested
     * fields.
     */
    private ValueBean value;

    public int getConnect_mic_type() {
        return connect_mic_type;
    }

    public int getKey() {
        return key;
    }

    public Object getPage_name() {
        return page_name;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored ValueBean itself, so changes made through it show up in this object.
     */
    public ValueBean getValue() {
        return value;
    }

    public void setConnect_mic_type(int connect_mic_type) {
        this.connect_mic_type = connect_mic_type;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setPage_name(Object page_name) {
        this.page_name = page_name;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * ValueBean is a static nested class, so it keeps no reference to an enclosing UpMicQueBean
     * and can be created and serialized on its own.
     */
    public static class ValueBean implements Serializable{

        private int account;
        private int age;
        private String avatar;
        /**
         * birth and create_time are long, while every other numeric field in ValueBean is int.
         */
        private long birth;
        private String car_name;
        private String car_url;
        private String charmLevelPic;
        private int charm_level;
        private String countryGroup;
        /**
         * countryInfo stays null until set; callers reading country fields must check it first.
         */
        private CountryInfoBean countryInfo;
        private long create_time;
        private int def_user;
        private int erbanNo;
        private String experLevelPic;
        private int exper_level;
        private int gender;
        private int growingLevel;
        private String growingLevelPic;
        private String halo;
        /**
         * The boolean fields hasPrettyErbanNo, isInvisible, is_manager and onLine read as false
         * until set.
         */
        private boolean hasPrettyErbanNo;
        private int invisibleUid;
        /**
         * The accessors for this field are isIsInvisible and setIsInvisible: the boolean getter
         * adds an is prefix to a name that already starts with is, so any code that finds
         * properties by accessor name sees that doubled form.
         */
        private boolean isInvisible;
        /**
         * is_manager follows the same pattern, giving isIs_manager and setIs_manager.
         */
        private boolean is_manager;
        private String nick;
        private boolean onLine;
        private String pointNineImg;
        private int uid;
        private int vipDate;
        private String vipIcon;
        private int vipId;
        private String vipMedal;
        private String vipName;
        /**
         * The list fields are held by reference: setters store the caller's list and getters
         * return that same list, so changing a returned list changes this bean; each is null until
         * set.
         */
        private List<String> iconList;
        private List<String> iconSvgList;
        private List<SvgListBean> svgList;
        /**
         * userRoles has a wildcard element type, so through this field its elements can be read
         * only as Object, and nothing but null can be added.
         */
        private List<?> userRoles;
        /**
         * wearList holds WearListBean items, each of which is serializable in turn.
         */
        private List<WearListBean> wearList;

        public int getAccount() {
            return account;
        }

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getBirth() {
            return birth;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_url() {
            return car_url;
        }

        public String getCharmLevelPic() {
            return charmLevelPic;
        }

        public int getCharm_level() {
            return charm_level;
        }

        public String getCountryGroup() {
            return countryGroup;
        }

        public CountryInfoBean getCountryInfo() {
            return countryInfo;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getDef_user() {
            return def_user;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public String getExperLevelPic() {
            return experLevelPic;
        }

        public int getExper_level() {
            return exper_level;
        }

        public int getGender() {
            return gender;
        }

        public int getGrowingLevel() {
            return growingLevel;
        }

        public String getGrowingLevelPic() {
            return growingLevelPic;
        }

        public String getHalo() {
            return halo;
        }

        /**
         * Reads hasPrettyErbanNo; the is prefix is added to the field name as for the other
         * boolean getters.
         */
        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        public int getInvisibleUid() {
            return invisibleUid;
        }

        /**
         * Returns isInvisible; the name is the field name with a second is in front.
         */
        public boolean isIsInvisible() {
            return isInvisible;
        }

        public boolean isIs_manager() {
            return is_manager;
        }

        public String getNick() {
            return nick;
        }

        public boolean isOnLine() {
            return onLine;
        }

        public String getPointNineImg() {
            return pointNineImg;
        }

        public int getUid() {
            return uid;
        }

        public int getVipDate() {
            return vipDate;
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
         * Returns the stored list itself, or null if none was set.
         */
        public List<String> getIconList() {
            return iconList;
        }

        public List<String> getIconSvgList() {
            return iconSvgList;
        }

        public List<SvgListBean> getSvgList() {
            return svgList;
        }

        /**
         * The returned List<?> can only be read as Objects; callers must cast elements to whatever
         * type they expect.
         */
        public List<?> getUserRoles() {
            return userRoles;
        }

        public List<WearListBean> getWearList() {
            return wearList;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public void setCar_url(String car_url) {
            this.car_url = car_url;
        }

        public void setCharmLevelPic(String charmLevelPic) {
            this.charmLevelPic = charmLevelPic;
        }

        public void setCharm_level(int charm_level) {
            this.charm_level = charm_level;
        }

        public void setCountryGroup(String countryGroup) {
            this.countryGroup = countryGroup;
        }

        public void setCountryInfo(CountryInfoBean countryInfo) {
            this.countryInfo = countryInfo;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDef_user(int def_user) {
            this.def_user = def_user;
        }

        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExperLevelPic(String experLevelPic) {
            this.experLevelPic = experLevelPic;
        }

        public void setExper_level(int exper_level) {
            this.exper_level = exper_level;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGrowingLevel(int growingLevel) {
            this.growingLevel = growingLevel;
        }

        public void setGrowingLevelPic(String growingLevelPic) {
            this.growingLevelPic = growingLevelPic;
        }

        public void setHalo(String halo) {
            this.halo = halo;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        public void setInvisibleUid(int invisibleUid) {
            this.invisibleUid = invisibleUid;
        }

        /**
         * Sets isInvisible; the setter name keeps the is from the field name.
         */
        public void setIsInvisible(boolean isInvisible) {
            this.isInvisible = isInvisible;
        }

        public void setIs_manager(boolean is_manager) {
            this.is_manager = is_manager;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setOnLine(boolean onLine) {
            this.onLine = onLine;
        }

        public void setPointNineImg(String pointNineImg) {
            this.pointNineImg = pointNineImg;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVipDate(int vipDate) {
            this.vipDate = vipDate;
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
         * Stores the given list without copying it; later changes by the caller are seen here.
         */
        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }

        public void setIconSvgList(List<String> iconSvgList) {
            this.iconSvgList = iconSvgList;
        }

        public void setSvgList(List<SvgListBean> svgList) {
            this.svgList = svgList;
        }

        /**
         * Accepts a list of any element type, since the field is declared List<?>.
         */
        public void setUserRoles(List<?> userRoles) {
            this.userRoles = userRoles;
        }

        public void setWearList(List<WearListBean> wearList) {
            this.wearList = wearList;
        }

        /**
         * CountryInfoBean holds six strings and two ints; the ints read as 0 and the strings as
         * null until set.
         */
        public static class CountryInfoBean implements Serializable{

            private String countryCode;
            private String countryIcon;
            private int countryId;
            /**
             * countryLanguage is an int, unlike the neighbouring name and code fields, which are
             * strings.
             */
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

        /**
         * SvgListBean pairs an int type with a url string; nothing here ties a type value to a
         * particular url.
         */
        public static class SvgListBean implements Serializable{

            private int type;
            private String url;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * WearListBean keeps aliasExpireTime as a String, not a number or date type, so any
         * parsing or comparison of it has to happen outside this class.
         */
        public static class WearListBean implements Serializable{

            private String alias;
            private String aliasExpireTime;
            /**
             * aliasId is the only int field in WearListBean; the rest are strings and null until
             * set.
             */
            private int aliasId;
            private String aliasName;
            private String conditions;
            private String svgUrl;

            public String getAlias() {
                return alias;
            }

            public String getAliasExpireTime() {
                return aliasExpireTime;
            }

            public int getAliasId() {
                return aliasId;
            }

            public String getAliasName() {
                return aliasName;
            }

            public String getConditions() {
                return conditions;
            }

            public String getSvgUrl() {
                return svgUrl;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setAliasExpireTime(String aliasExpireTime) {
                this.aliasExpireTime = aliasExpireTime;
            }

            public void setAliasId(int aliasId) {
                this.aliasId = aliasId;
            }

            public void setAliasName(String aliasName) {
                this.aliasName = aliasName;
            }

            public void setConditions(String conditions) {
                this.conditions = conditions;
            }

            public void setSvgUrl(String svgUrl) {
                this.svgUrl = svgUrl;
            }
        }
    }
}
