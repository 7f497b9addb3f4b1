/*
 * Holds one match or call state as a Serializable bean, with six fields mapped to JSON keys
 * through Gson's SerializedName.
 */
package com.pelridor.xchat_core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchInfo implements Serializable {

    /**
     * Each key equals its field name, so a field can be renamed without changing the JSON mapping
     * only while its annotation stays.
     */
    @SerializedName("callId")
    private long callId;
    @SerializedName("callPrice")
    private int callPrice;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("freeCount")
    private int freeCount;
    @SerializedName("inMatch")
    private boolean inMatch;
    @SerializedName("total")
    private int total;

    /**
     * Has no SerializedName, so Gson maps it by field name by default; renaming this field changes
     * the JSON key it reads, unlike the annotated fields above.
     */
    private int virtualTotal;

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
