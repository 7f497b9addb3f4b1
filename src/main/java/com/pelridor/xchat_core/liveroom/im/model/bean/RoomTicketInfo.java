package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tickets sold for a paid live room: how many and who bought them.
 */
public class RoomTicketInfo implements Serializable {
    private int totalCount;
    private List<RecordInfo> records;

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
}
