/*
 * Gson-mapped, Serializable snapshot of a video-match session: the matched user, pricing, the
 * user's balance and free matches, whether matching continues, and pool sizes. Keys missing from
 * the JSON leave the Java defaults of 0 or false.
 */
package com.ixrovio.tmxq.ui.home.match.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 匹配视频用户信息
 */
public class MatchInfo implements Serializable {

    @SerializedName("callId")
    private long callId;// 配对到的用户ID

    @SerializedName("callPrice")
    private int callPrice;// 视频通话价格

    @SerializedName("diamond")
    private int diamond;// 当前拥有的钻石数

    @SerializedName("freeCount")
    private int freeCount;// 免费匹配次数

    @SerializedName("inMatch")
    private boolean inMatch;// true 在继续匹配

    @SerializedName("total")
    private int total;// 当前匹配总人数

    private int virtualTotal;// 虚拟总人数

    public long getCallId() {
        return callId;
    }

    public int getCallPrice() {
        return callPrice;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getTotal() {
        return total;
    }

    public int getVirtualTotal() {
        return virtualTotal;
    }

    public boolean isInMatch() {
        return inMatch;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public void setCallPrice(int callPrice) {
        this.callPrice = callPrice;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setInMatch(boolean inMatch) {
        this.inMatch = inMatch;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVirtualTotal(int virtualTotal) {
        this.virtualTotal = virtualTotal;
    }
}
