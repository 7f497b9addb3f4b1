/*
 * Serializable holder of both sides' PK figures, each with a plain getter and setter. The only
 * derived value, conversionPercentage, is worked out from the two diamond totals on every call
 * rather than stored.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The running values of a cross-room PK: the diamonds each room got, its top senders, the
 * seconds since it started and the result once decided (pkResult).
 */
public class PkValueInfo implements Serializable {
    private long roomId;
    private long otherRoomId;
    private long diamondNum;
    private long otherDiamondNum;
    private int durationSecond;
    /**
     * A plain int code; this class gives its values no meaning.
     */
    private int pkResult;
    /**
     * The sender lists are stored as passed to the setters, with no copy, and may be null.
     */
    private List<ContributeInfo> roomSenders;
    private List<ContributeInfo> otherRoomSenders;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getOtherRoomId() {
        return otherRoomId;
    }

    public void setOtherRoomId(long otherRoomId) {
        this.otherRoomId = otherRoomId;
    }

    public long getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(long diamondNum) {
        this.diamondNum = diamondNum;
    }

    public long getOtherDiamondNum() {
        return otherDiamondNum;
    }

    public void setOtherDiamondNum(long otherDiamondNum) {
        this.otherDiamondNum = otherDiamondNum;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public int getPkResult() {
        return pkResult;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public List<ContributeInfo> getRoomSenders() {
        return roomSenders;
    }

    public void setRoomSenders(List<ContributeInfo> roomSenders) {
        this.roomSenders = roomSenders;
    }

    public List<ContributeInfo> getOtherRoomSenders() {
        return otherRoomSenders;
    }

    public void setOtherRoomSenders(List<ContributeInfo> otherRoomSenders) {
        this.otherRoomSenders = otherRoomSenders;
    }

    /** This room's share of all diamonds of the PK, 0..100; half each before any. */
    public int conversionPercentage() {
        // The sum is taken in long; a total of 0 or less falls back to an even 50.
        long total = diamondNum + otherDiamondNum;
        // Integer division truncates, e.g. 1 diamond against 2 gives 100 / 3 = 33, and 2 against 1
        // gives 200 / 3 = 66. The cast to int happens only after dividing.
        return total <= 0 ? 50 : (int) (diamondNum * 100 / total);
    }
}
