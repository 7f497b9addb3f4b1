package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.gift.GiftInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The tickets sold for a paid live room: how many, who bought them and the gift a ticket costs.
 */
public class RoomTicketInfo implements Serializable {
    private int totalCount;
    private List<RecordInfo> records;
    private GiftInfo gift;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RecordInfo> getRecords() {
        return records;
    }

    public void setRecords(List<RecordInfo> records) {
        this.records = records;
    }

    public GiftInfo getGift() {
        return gift;
    }

    public void setGift(GiftInfo gift) {
        this.gift = gift;
    }
}
