/*
 * Gson-mapped model holding the previous day's, week's and month's rankings, each as a countdown
 * value plus a list of RankListEnitity rows. The three nested classes share the same two fields
 * and JSON keys but are separate types, so each period is read through its own getter. Every class
 * implements Serializable, so the whole tree can be put into a Bundle or Intent.
 */
package com.ixrovio.tmxq.ui.ranklist;

import com.google.gson.annotations.SerializedName;
import com.pelridor.xchat_core.bean.RankListEnitity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson leaves any of the three periods null when its key is absent from the JSON, so callers need
 * a null check before reading.
 */
public class LastRankModel implements Serializable {
    @SerializedName("lastDay")
    private LastDayDTO lastDay;
    @SerializedName("lastMonth")
    private LastMonthDTO lastMonth;
    @SerializedName("lastWeek")
    private LastWeekDTO lastWeek;

    public LastDayDTO getLastDay() {
        return lastDay;
    }

    public LastMonthDTO getLastMonth() {
        return lastMonth;
    }

    public LastWeekDTO getLastWeek() {
        return lastWeek;
    }

    public void setLastDay(LastDayDTO lastDay) {
        this.lastDay = lastDay;
    }

    public void setLastMonth(LastMonthDTO lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setLastWeek(LastWeekDTO lastWeek) {
        this.lastWeek = lastWeek;
    }

    public static class LastDayDTO implements Serializable{
        @SerializedName("countdown")
        private long countdown;
        @SerializedName("rankVoList")
        private List<RankListEnitity> rankVoList;

        public long getCountdown() {
            return countdown;
        }

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }

    }

    /**
     * Same shape and keys as LastDayDTO, bound to the "lastMonth" key.
     */
    public static class LastMonthDTO implements Serializable{
        @SerializedName("countdown")
        private long countdown;
        @SerializedName("rankVoList")
        private List<RankListEnitity> rankVoList;

        public long getCountdown() {
            return countdown;
        }

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }

    }

    /**
     * Same shape and keys as LastDayDTO, bound to the "lastWeek" key.
     */
    public static class LastWeekDTO implements Serializable{
        @SerializedName("countdown")
        private long countdown;
        @SerializedName("rankVoList")
        private List<RankListEnitity> rankVoList;

        public long getCountdown() {
            return countdown;
        }

        public List<RankListEnitity> getRankVoList() {
            return rankVoList;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setRankVoList(List<RankListEnitity> rankVoList) {
            this.rankVoList = rankVoList;
        }

    }
}
