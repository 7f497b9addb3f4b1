/*
 * Holds one seat record, mixing times, a price, a use flag and display assets, with plain getters
 * and setters and no logic or validation of its own.
 */
package com.pelridor.xchat_core.room.bean;

public class SeatBean {

    /**
     * The four time fields are longs stored as given; the class neither converts them nor checks
     * that startTime precedes endTime.
     */
    private long createTime;
    /**
     * Held independently of startTime and endTime; nothing here recomputes it when those change.
     */
    private int daysRemaining;
    private long endTime;
    private int goldPrice;
    /**
     * An int rather than a boolean, so whatever numeric code the source supplies is kept
     * unchanged, with 0 by default.
     */
    private int isUse;
    private String name;
    /**
     * Both URL fields are plain strings left null until set, so callers must handle a missing
     * value.
     */
    private String picUrl;
    private int seatId;
    private long startTime;
    private long uid;
    private long updateTime;
    private String vggUrl;



    public long getCreateTime() {
        return this.createTime;
    }

    public int getDaysRemaining() {
        return this.daysRemaining;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getGoldPrice() {
        return this.goldPrice;
    }

    public int getIsUse() {
        return this.isUse;
    }

    public String getName() {
        return this.name;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getSeatId() {
        return this.seatId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getUid() {
        return this.uid;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getVggUrl() {
        return this.vggUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

}
