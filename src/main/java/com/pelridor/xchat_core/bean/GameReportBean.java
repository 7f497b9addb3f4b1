package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * How often a game type was played on one day (time: the day's start in seconds), for the daily report.
 */
public class GameReportBean implements Serializable {
    private int type;
    private int count;
    private long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
