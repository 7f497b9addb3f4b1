/*
 * Holds the member lists of a singer room, all of one SingerInfo type: host, singer, judge and
 * search-result lists. SingerInfo adds client-side flags next to server data, such as whether the
 * person is a search hit, not on the list, in the room, or already on mic. Code that merges lists
 * can use these flags to tell entries apart.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.user.bean.MedalBean;

import java.util.List;

public class SingerRoomMemberInfo {


    /**
     * 歌手人数
     */
    private List<SingerInfo> hostList;
    /**
     * 在线人数
     */
    private List<SingerInfo> singerList;
    /**
     * 超管人员
     */
    private List<SingerInfo> judgeList;

    /**
     * 搜索结果
     */
    private List<SingerInfo> searchUserList;

    public List<SingerInfo> getSearchUserList() {
        return searchUserList;
    }

    public void setSearchUserList(List<SingerInfo> searchUserList) {
        this.searchUserList = searchUserList;
    }

    public List<SingerInfo> getHostList() {
        return hostList;
    }

    public void setHostList(List<SingerInfo> hostList) {
        this.hostList = hostList;
    }

    public List<SingerInfo> getSingerList() {
        return singerList;
    }

    public void setSingerList(List<SingerInfo> singerList) {
        this.singerList = singerList;
    }

    public List<SingerInfo> getJudgeList() {
        return judgeList;
    }

    public void setJudgeList(List<SingerInfo> judgeList) {
        this.judgeList = judgeList;
    }

    /**
     * One person in a singer room. Server fields (identity, country, medals) sit beside local
     * flags that the client sets while it builds its lists. All boolean flags default to false and
     * the int fields to 0.
     */
    public static class SingerInfo {
        // 标记：非活动页   单方面将数据源添加至歌手列表
        private boolean isNotOnList = false;
        private String avatar;
        private long erbanNo;
        private String nick;
        private long uid;
        private boolean activityStatus;
        /**
         * Starts null; the setter keeps the given list without copying.
         */
        private List<MedalBean> wearList;
        /**
         * 额外添加字段：是否在房间中：用于区分在线和不在线
         */
        private boolean onRoomStatus;
        // 标记：是否是搜索结果
        private boolean isSearchResult;
        //当前人气值
        private int sum;
        //当前是否已和主持人连麦
        private boolean onMic;

        private String country;
        private String countryIcon;
        private int gender;
        /**
         * 歌手排行：每个人消耗多少票，减1分，并减少一张票，所以=1,从0-1的时候+1，即从无人上麦到上麦的时候+1
         */
        private boolean isFirstSumData;

        public boolean isFirstSumData() {
            return isFirstSumData;
        }

        public void setFirstSumData(boolean firstSumData) {
            isFirstSumData = firstSumData;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public boolean isSearchResult() {
            return isSearchResult;
        }

        public void setSearchResult(boolean searchResult) {
            isSearchResult = searchResult;
        }

        public boolean isNotOnList() {
            return isNotOnList;
        }

        public void setNotOnList(boolean notOnList) {
            isNotOnList = notOnList;
        }

        public boolean isActivityStatus() {
            return activityStatus;
        }

        /**
         * The parameter is named status but writes activityStatus.
         */
        public void setActivityStatus(boolean status) {
            this.activityStatus = status;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getErbanNo() {
            return erbanNo;
        }

        public void setErbanNo(long erbanNo) {
            this.erbanNo = erbanNo;
        }

        public boolean isOnMic() {
            return onMic;
        }

        public void setOnMic(boolean onMic) {
            this.onMic = onMic;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public boolean isOnRoomStatus() {
            return onRoomStatus;
        }

        public void setOnRoomStatus(boolean onRoomStatus) {
            this.onRoomStatus = onRoomStatus;
        }

        public List<MedalBean> getWearList() {
            return wearList;
        }

        public void setWearList(List<MedalBean> wearList) {
            this.wearList = wearList;
        }
    }
}
