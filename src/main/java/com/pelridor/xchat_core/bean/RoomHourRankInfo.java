/*
 * Holds a room's current ranking: the list of ranked entries, the viewer's own entry, a countdown,
 * and the previous top result.
 */
package com.pelridor.xchat_core.bean;

import java.util.List;

/**
 * 房间当前排行 RoomHourRankInfo
 */

public class RoomHourRankInfo {
    /**
     * Has the same type as its owner, so a previous result can itself carry its own lastTop; each
     * level may be null.
     */
    private RoomHourRankInfo lastTop;
    private RankListEnitity myRankVo;

    private List<RankListEnitity> rankVoList;

    /**
     * A long with no unit stated here; it is stored exactly as received.
     */
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public RoomHourRankInfo getLastTop() {
        return lastTop;
    }

    public void setLastTop(RoomHourRankInfo lastTop) {
        this.lastTop = lastTop;
    }

    public RankListEnitity getMyRankVo() {
        return myRankVo;
    }

    public void setMyRankVo(RankListEnitity myRankVo) {
        this.myRankVo = myRankVo;
    }

    public List<RankListEnitity> getRankVoList() {
        return rankVoList;
    }

    public void setRankVoList(List<RankListEnitity> rankVoList) {
        this.rankVoList = rankVoList;
    }
}
