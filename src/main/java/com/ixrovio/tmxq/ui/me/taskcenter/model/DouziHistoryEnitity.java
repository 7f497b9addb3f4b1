package com.ixrovio.tmxq.ui.me.taskcenter.model;

import java.io.Serializable;

/**
 * One bean (pea) history record: what it was for, when, and how many beans it added (positive) or
 * took (negative).
 */
public class DouziHistoryEnitity implements Serializable {

    private String typeName;
    private long recordTime;
    private long peaNum;

    public String getTypeName() {
        return typeName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public long getPeaNum() {
        return peaNum;
    }
}
