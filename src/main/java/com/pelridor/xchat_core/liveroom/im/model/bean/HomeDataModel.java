/*
 * Holds the home-page payload that Gson fills from the JSON keys named in @SerializedName: five
 * ranking lists, banner and activity lists, tag lists, a filter count and a game tag. Most members
 * are plain field accessors. The exceptions are getCpBannerModel, which packs the weekly and
 * previous-week love rankings into one CPBannerModel, and getRankBannerModel, which packs the
 * daily send, daily receive and room rankings into one RankBannerModel. Both getters create their
 * model once, keep it in a field, and refresh it from the non-empty source lists on every call, so
 * lists changed through the setters show up on the next call.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeDataModel implements Serializable {
    /**
     * Read by getRankBannerModel as the room ranking. A null or empty list is not copied there.
     */
    @SerializedName("roomRank")
    private List<BannerModelInfo> roomRank;

    public List<BannerModelInfo> getRoomRank() {
        return roomRank;
    }

    public void setRoomRank(List<BannerModelInfo> roomRank) {
        this.roomRank = roomRank;
    }

    @SerializedName("banners")
    private List<GameBannerEnitity> banners;
    public List<GameBannerEnitity> getBanners() {
        return banners;
    }
    public void setBanners(List<GameBannerEnitity> banners) {
        this.banners = banners;
    }

    /**
     * loveWeekRank and loveLastWeekRank feed the current and last slots of the CPBannerModel. The
     * two day lists below feed the RankBannerModel instead.
     */
    @SerializedName("loveWeekRank")
    private List<BannerModelInfo> loveWeekRank;
    @SerializedName("loveLastWeekRank")
    private List<BannerModelInfo> loveLastWeekRank;
    @SerializedName("daySendRank")
    private List<BannerModelInfo> daySendRank;
    @SerializedName("dayReceiveRank")
    private List<BannerModelInfo> dayReceiveRank;
    /**
     * Primitive, so it reads 0 when the key is missing from the JSON, because Gson leaves an
     * absent field at its default.
     */
    @SerializedName("filterNum")
    private int filterNum;
    public List<BannerModelInfo> getDayReceiveRank() {
        return dayReceiveRank;
    }

    public void setDayReceiveRank(List<BannerModelInfo> dayReceiveRank) {
        this.dayReceiveRank = dayReceiveRank;
    }

    public List<BannerModelInfo> getDaySendRank() {
        return daySendRank;
    }

    public void setDaySendRank(List<BannerModelInfo> daySendRank) {
        this.daySendRank = daySendRank;
    }

    public List<BannerModelInfo> getLoveLastWeekRank() {
        return loveLastWeekRank;
    }

    public void setLoveLastWeekRank(List<BannerModelInfo> loveLastWeekRank) {
        this.loveLastWeekRank = loveLastWeekRank;
    }

    public List<BannerModelInfo> getLoveWeekRank() {
        return loveWeekRank;
    }

    public void setLoveWeekRank(List<BannerModelInfo> loveWeekRank) {
        this.loveWeekRank = loveWeekRank;
    }
    public int getFilterNum() {
        return filterNum;
    }

    public void setFilterNum(int filterNum) {
        this.filterNum = filterNum;
    }
    @SerializedName("guildActivity")
    private List<ActivityBannerModel> guildActivity;

    @SerializedName("tagRoomList")
    private List<HomeTabModel> tagRoomList;

    @SerializedName("tagList")
    private List<String> tagList;

    /**
     * Same element type as banners but read from its own JSON key, so the two lists are filled
     * independently of each other.
     */
    @SerializedName("topBanners")
    private List<GameBannerEnitity> topBanners;

    @SerializedName("gameTag")
    private GameTagDTO gameTag;

    private RankBannerModel rankBannerModel;

    private CPBannerModel cpBannerModel;

    /**
     * Creates the CPBannerModel on first use and reuses it after that. It then overwrites current
     * with loveWeekRank and last with loveLastWeekRank, each only when that list is non-null and
     * non-empty. An empty list therefore does not clear an older value: if the first call saw 5
     * weekly entries and loveWeekRank is later set to an empty list, current still holds what the
     * first call gave it.
     */
    public CPBannerModel getCpBannerModel() {
        if (null == cpBannerModel)cpBannerModel=new CPBannerModel();
        if (null != loveWeekRank && !loveWeekRank.isEmpty()) {
            cpBannerModel.setCurrent(loveWeekRank);
        }
        if (null != loveLastWeekRank  && !loveLastWeekRank.isEmpty()) {
            cpBannerModel.setLast(loveLastWeekRank);
        }
        return cpBannerModel;
    }
    /**
     * Follows the same create-once, refresh-on-call pattern as getCpBannerModel, with three
     * sources: daySendRank goes to current, dayReceiveRank to last, and roomRank to roomRank. Each
     * source is skipped when null or empty. For example, with daySendRank holding 3 entries,
     * dayReceiveRank empty and roomRank null, this call updates only current.
     */
    public RankBannerModel getRankBannerModel() {
        if (null == rankBannerModel)rankBannerModel=new RankBannerModel();
        if (null != daySendRank  && !daySendRank.isEmpty()) {
            rankBannerModel.setCurrent(daySendRank);
        }
        if (null != dayReceiveRank  && !dayReceiveRank.isEmpty()) {
            rankBannerModel.setLast(dayReceiveRank);
        }
        if (null != roomRank && !roomRank.isEmpty()){
            rankBannerModel.setRoomRank(roomRank);
        }
        return rankBannerModel;
    }

    public List<ActivityBannerModel> getGuildActivity() {
        return guildActivity;
    }

    public void setGuildActivity(List<ActivityBannerModel> guildActivity) {
        this.guildActivity = guildActivity;
    }

    public List<HomeTabModel> getTagRoomList() {
        return tagRoomList;
    }

    public void setTagRoomList(List<HomeTabModel> tagRoomList) {
        this.tagRoomList = tagRoomList;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<GameBannerEnitity> getTopBanners() {
        return topBanners;
    }

    public void setTopBanners(List<GameBannerEnitity> topBanners) {
        this.topBanners = topBanners;
    }

    public GameTagDTO getGameTag() {
        return gameTag;
    }

    public void setGameTag(GameTagDTO gameTag) {
        this.gameTag = gameTag;
    }

    /**
     * Ranking entry carrying a single avatar string from the JSON key avatar. It is the element
     * type of all five ranking lists above.
     */
    public static class BannerModelInfo  implements Serializable {
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Game tag read from the gameTag key; HomeTabModel reuses this type for its own gameTag field.
     * The Java field gameColorCode is read from the JSON key colorCode, and needPea and onlineNum
     * stay 0 when their keys are absent.
     */
    public static class GameTagDTO implements Serializable {
        @SerializedName("background")
        private String background;
        @SerializedName("colorCode")
        private String gameColorCode;
        @SerializedName("gameType")
        private String gameType;
        @SerializedName("needPea")
        private int needPea;
        @SerializedName("onlineNum")
        private int onlineNum;
        @SerializedName("picture")
        private String picture;

        public String getBackground() {
            return background;
        }

        public String getGameColorCode() {
            return gameColorCode;
        }

        public String getGameType() {
            return gameType;
        }

        public int getNeedPea() {
            return needPea;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public String getPicture() {
            return picture;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setGameColorCode(String gameColorCode) {
            this.gameColorCode = gameColorCode;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public void setNeedPea(int needPea) {
            this.needPea = needPea;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
