/*
 * Holds one activity entry as a Serializable Gson model. Most fields map to JSON keys through
 * @SerializedName, and the nested RankListDTO list carries only avatars. The class does no
 * validation or computation; every field is read and written through plain accessors. setRectType
 * alone returns this, so it can be chained.
 */
package com.ixrovio.tmxq.ui.nim.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivitiesInfo implements Serializable {

    /**
     * These state codes are not read anywhere in this class. activityState is a plain int, and
     * nothing here restricts it to 1, 2 or 4.
     */
    public static final int WAITING = 1; //等待
    public static final int PROCEEDING = 2; //进行中
    public static final int END = 4; //结束

    @SerializedName("activityState")
    private int activityState;
    @SerializedName("background")
    private String background;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("guildName")
    private String guildName;
    @SerializedName("id")
    private String id;
    @SerializedName("onlineNum")
    private int onlineNum;
    @SerializedName("picture")
    private String picture;
    @SerializedName("roomType")
    private int roomType;
    @SerializedName("roomUid")
    private int roomUid;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("title")
    private String title;
    @SerializedName("totalGiftDiamond")
    private String totalGiftDiamond;
    @SerializedName("totalGiftGold")
    private String totalGiftGold;
    @SerializedName("rankList")
    private List<RankListDTO> rankList;
    private int eventType = 1;  //活动类型
    /**
     * subscribe is an int flag, not a boolean, and this class does not define which values count
     * as subscribed.
     */
    @SerializedName("subscribe")
    private int subscribe;  //是否已订阅
    private int subscribeNum;  //订阅人数
    //挂件框类型
    private int rectType = 0;

    public int getActivityState() {
        return activityState;
    }

    public String getBackground() {
        return background;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getId() {
        return id;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getPicture() {
        return picture;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomUid() {
        return roomUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalGiftDiamond() {
        return totalGiftDiamond;
    }

    public String getTotalGiftGold() {
        return totalGiftGold;
    }

    public List<RankListDTO> getRankList() {
        return rankList;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalGiftDiamond(String totalGiftDiamond) {
        this.totalGiftDiamond = totalGiftDiamond;
    }

    public void setTotalGiftGold(String totalGiftGold) {
        this.totalGiftGold = totalGiftGold;
    }

    public void setRankList(List<RankListDTO> rankList) {
        this.rankList = rankList;
    }

    public int getEventType() {
        return eventType;
    }

    public int getRectType() {
        return rectType;
    }

    /**
     * Returns this so the type can be set inline, for example new ActivitiesInfo().setRectType(1).
     * The other setters return void and cannot be chained.
     */
    public ActivitiesInfo setRectType(int rectType) {
        this.rectType = rectType;
        return this;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }


    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each rank entry carries only an avatar string. It implements Serializable, as rankList
     * entries must for the outer object to serialize.
     */
    public static class RankListDTO implements Serializable {

        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
