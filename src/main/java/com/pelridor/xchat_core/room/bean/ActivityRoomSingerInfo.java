/*
 * Holds the data of an activity room as a tree of plain beans, with no logic beyond getters and
 * setters. The outer object holds a list of CPOnMic entries, each with its own list of CPList
 * pairs of level and uid. It also holds one RoomSingers record, a list of hour-rank strings, a
 * group name, a guide-gift flag and one Sender with its list of MedalBean. Nothing here checks or
 * links these parts, so any field may be null or zero until its setter runs. Callers reach nested
 * values by walking the getters down from the outer object.
 */
package com.pelridor.xchat_core.room.bean;

import com.pelridor.xchat_core.user.bean.MedalBean;

import java.util.List;

public class ActivityRoomSingerInfo {

    /**
     * Each element pairs one uid with that user's own CPList entries; the field is null until
     * setCpList runs.
     */
    private List<CPOnMic> cpList;
    private RoomSingers activityRoomSingers;
    /**
     * Plain strings that nothing here parses, so their format is whatever the caller of
     * setHourRankList supplied.
     */
    private List<String> hourRankList;
    private String groupName;
    /**
     * A primitive boolean reads false when never set, so isGuideGiftStatus cannot tell unset from
     * an explicit false.
     */
    private boolean guideGiftStatus;
    private Sender lastWeekSendTop1;

    public RoomSingers getActivityRoomSingers() {
        return activityRoomSingers;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through it changes this
     * object; getHourRankList behaves the same way.
     */
    public List<CPOnMic> getCpList() {
        return cpList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getHourRankList() {
        return hourRankList;
    }

    public Sender getLastWeekSendTop1() {
        return lastWeekSendTop1;
    }

    public boolean isGuideGiftStatus() {
        return guideGiftStatus;
    }

    /**
     * One schedule record whose three long times are stored exactly as given; nothing checks that
     * startTime comes before endTime or that createTime precedes either.
     */
    public static class RoomSingers {
        private String bannerId;
        private int activityRoomAdminId;
        private long createTime;
        private long endTime;
        private int id;
        private String region;
        private long roomId;
        /**
         * A single String, not a list; nothing in this class splits it into separate singers.
         */
        private String singers;
        private long startTime;
        /**
         * Kept as raw text that this class never parses, so a caller that needs the members must
         * decode it itself.
         */
        private String teamMembersJson;

        public int getActivityRoomAdminId() {
            return activityRoomAdminId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getRegion() {
            return region;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getSingers() {
            return singers;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTeamMembersJson() {
            return teamMembersJson;
        }

        public void setActivityRoomAdminId(int activityRoomAdminId) {
            this.activityRoomAdminId = activityRoomAdminId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setSingers(String singers) {
            this.singers = singers;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTeamMembersJson(String teamMembersJson) {
            this.teamMembersJson = teamMembersJson;
        }
    }

    /**
     * Despite the plural name, one instance is a single entry of a level and a uid; CPOnMic keeps
     * a List of them.
     */
    public static class CPList {
        private int level;
        private long uid;

        public int getLevel() {
            return level;
        }

        public long getUid() {
            return uid;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Groups the CPList entries that belong to the user given by uid; both fields stay at null and
     * 0 until set.
     */
    public static class CPOnMic {
        private List<CPList> myCpList;
        private long uid;

        public List<CPList> getMyCpList() {
            return myCpList;
        }

        public long getUid() {
            return uid;
        }

        public void setMyCpList(List<CPList> myCpList) {
            this.myCpList = myCpList;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Display data of one user, as stored in lastWeekSendTop1; top1Score is a long, so it holds
     * totals beyond the int range.
     */
    public static class Sender {
        private String avatar;
        private String countryIcon;
        private String exclusiveTitle;
        private String nick;
        private long top1Score;
        private long uid;
        /**
         * Null until setWearList runs, and an empty list is a separate state, so readers must
         * handle both.
         */
        private List<MedalBean> wearList;

        public String getAvatar() {
            return avatar;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public String getExclusiveTitle() {
            return exclusiveTitle;
        }

        public String getNick() {
            return nick;
        }

        public long getTop1Score() {
            return top1Score;
        }

        public long getUid() {
            return uid;
        }

        public List<MedalBean> getWearList() {
            return wearList;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setExclusiveTitle(String exclusiveTitle) {
            this.exclusiveTitle = exclusiveTitle;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTop1Score(long top1Score) {
            this.top1Score = top1Score;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setWearList(List<MedalBean> wearList) {
            this.wearList = wearList;
        }
    }

    /**
     * The outer class's setters follow the nested classes; each one replaces the reference as
     * given, with no copy and no null check.
     */
    public void setActivityRoomSingers(RoomSingers activityRoomSingers) {
        this.activityRoomSingers = activityRoomSingers;
    }

    public void setCpList(List<CPOnMic> cpList) {
        this.cpList = cpList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuideGiftStatus(boolean guideGiftStatus) {
        this.guideGiftStatus = guideGiftStatus;
    }

    public void setHourRankList(List<String> hourRankList) {
        this.hourRankList = hourRankList;
    }

    public void setLastWeekSendTop1(Sender lastWeekSendTop1) {
        this.lastWeekSendTop1 = lastWeekSendTop1;
    }

}
