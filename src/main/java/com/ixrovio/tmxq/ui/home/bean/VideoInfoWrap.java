/*
 * Holds one home-screen response as Gson maps it from JSON: several avatar ranking lists, a room
 * list, two banner lists and two numbers. The outer class has only getters, so its values come
 * from deserialization. The nested types are Serializable holders with getters and setters.
 * @SerializedName fixes each field's JSON key, so renaming a Java field does not change which key
 * fills it. Keys missing from the JSON leave lists null and numbers at 0.
 */
package com.ixrovio.tmxq.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import com.pelridor.xchat_core.home.HomeLiveRoom;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes, this class does not implement Serializable, so only the nested
 * objects can go through Java serialization.
 */
public class VideoInfoWrap {
    /**
     * Each RankAvatar list holds entries that carry only an avatar string; callers must handle
     * null when the key is absent.
     */
    @SerializedName("daySendRank")
    private List<RankAvatar> daySendRank;
    @SerializedName("dayReceiveRank")
    private List<RankAvatar> dayReceiveRank;
    @SerializedName("loveWeekRank")
    private List<LoveWeekAvatar> loveWeekRank;
    @SerializedName("wealthRank")
    private List<RankAvatar> wealthRank;
    @SerializedName("dayRoomReceiveRank")
    private List<RankAvatar> dayRoomReceiveRank;
    /**
     * Filled from either "roomList" or "tagRoomList"; if both keys appear, Gson keeps the one it
     * processes last.
     */
    @SerializedName(value = "roomList", alternate = {"tagRoomList"})
    private List<HomeLiveRoom> roomList;
    @SerializedName("totalVideoNum")
    private int totalVideoNum; //首页直播房总数
    /**
     * banners and topBanners share an element type but come from separate keys, so either can be
     * absent on its own.
     */
    @SerializedName("banners")
    private List<GameBannerEnitity> banners;
    @SerializedName("topBanners")
    private List<GameBannerEnitity> topBanners;
    @SerializedName("matchDiamond")
    private float matchDiamond; //比赛金额

    /**
     * Getters return the stored lists themselves, not copies, so a caller's changes alter this
     * object.
     */
    public List<GameBannerEnitity> getBanners() {
        return banners;
    }

    public List<RankAvatar> getDayReceiveRank() {
        return dayReceiveRank;
    }

    public List<RankAvatar> getDayRoomReceiveRank() {
        return dayRoomReceiveRank;
    }

    public List<RankAvatar> getDaySendRank() {
        return daySendRank;
    }

    public List<LoveWeekAvatar> getLoveWeekRank() {
        return loveWeekRank;
    }

    public float getMatchDiamond() {
        return matchDiamond;
    }

    public List<HomeLiveRoom> getRoomList() {
        return roomList;
    }

    public List<GameBannerEnitity> getTopBanners() {
        return topBanners;
    }

    public int getTotalVideoNum() {
        return totalVideoNum;
    }

    public List<RankAvatar> getWealthRank() {
        return wealthRank;
    }

    /**
     * One avatar string per ranking entry; toString prints it in quotes.
     */
    public static class RankAvatar implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public String toString() {
            return "RankAvatar{" +
                    "avatar='" + avatar + '\'' +
                    '}';
        }
    }

    public static class RankAvatars implements Serializable {
        private List<RankAvatar> rankAvatars;

        public List<RankAvatar> getRankAvatars() {
            return rankAvatars;
        }

        public void setRankAvatars(List<RankAvatar> rankAvatars) {
            this.rankAvatars = rankAvatars;
        }
    }

    /**
     * Pairs two avatar strings, read from "leftAvatar" and "rightAvatar", for each entry of
     * loveWeekRank.
     */
    public static class LoveWeekAvatar implements Serializable {

        @SerializedName("leftAvatar")
        private String leftAvatar;
        @SerializedName("rightAvatar")
        private String rightAvatar;

        public String getLeftAvatar() {
            return leftAvatar;
        }

        public String getRightAvatar() {
            return rightAvatar;
        }

        public void setLeftAvatar(String leftAvatar) {
            this.leftAvatar = leftAvatar;
        }

        public void setRightAvatar(String rightAvatar) {
            this.rightAvatar = rightAvatar;
        }
    }




    /**
     * One country entry with numeric ids and a display name under several suffixed keys. Nothing
     * in this class picks among the names, so callers choose which one to show.
     */
    public static class CountryListDTO implements Serializable {

        /**
         * Int keys read as 0 when absent, so a real 0 cannot be told apart from a missing value.
         */
        @SerializedName("continent")
        private int continent;
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("countryIcon")
        private String countryIcon;
        @SerializedName("countryId")
        private int countryId;
        @SerializedName("countryLanguage")
        private int countryLanguage;
        @SerializedName("countryName")
        private String countryName;
        @SerializedName("countryNameAr")
        private String countryNameAr;
        @SerializedName("countryNameCn")
        private String countryNameCn;
        @SerializedName("countryNameEs")
        private String countryNameEs;
        @SerializedName("countryNameIn")
        private String countryNameIn;
        @SerializedName("countryNamePt")
        private String countryNamePt;
        @SerializedName("countryNameTh")
        private String countryNameTh;
        @SerializedName("countryNameTw")
        private String countryNameTw;
        @SerializedName("countryNameVi")
        private String countryNameVi;
        @SerializedName("countryShort")
        private String countryShort;
        /**
         * Plain int read from "sort"; this class does not order anything by it.
         */
        @SerializedName("sort")
        private int sort;

        public int getContinent() {
            return continent;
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

        public String getCountryNameEs() {
            return countryNameEs;
        }

        public String getCountryNameIn() {
            return countryNameIn;
        }

        public String getCountryNamePt() {
            return countryNamePt;
        }

        public String getCountryNameTh() {
            return countryNameTh;
        }

        public String getCountryNameTw() {
            return countryNameTw;
        }

        public String getCountryNameVi() {
            return countryNameVi;
        }

        public String getCountryShort() {
            return countryShort;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Setters let code build or change entries after deserialization; they do no validation.
         */
        public void setContinent(int continent) {
            this.continent = continent;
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

        public void setCountryNameEs(String countryNameEs) {
            this.countryNameEs = countryNameEs;
        }

        public void setCountryNameIn(String countryNameIn) {
            this.countryNameIn = countryNameIn;
        }

        public void setCountryNamePt(String countryNamePt) {
            this.countryNamePt = countryNamePt;
        }

        public void setCountryNameTh(String countryNameTh) {
            this.countryNameTh = countryNameTh;
        }

        public void setCountryNameTw(String countryNameTw) {
            this.countryNameTw = countryNameTw;
        }

        public void setCountryNameVi(String countryNameVi) {
            this.countryNameVi = countryNameVi;
        }

        public void setCountryShort(String countryShort) {
            this.countryShort = countryShort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
