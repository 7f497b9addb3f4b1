/*
 * Holds one ranking result: the ranked entries plus two long values, now and countdown. Nothing
 * here sets them, and toString prints all three.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import java.util.List;

public class RankInfo {

    private long now;
    private long countdown;
    private List<RankItemInfo> rankVoList;

    public long getCountdown() {
        return countdown;
    }

    public long getNow() {
        return now;
    }

    public List<RankItemInfo> getRankVoList() {
        return rankVoList;
    }

    @Override
    public String toString() {
        return "RankInfo{" +
                "rankVoList=" + rankVoList +
                ", now=" + now +
                ", countdown=" + countdown +
                '}';
    }
}
