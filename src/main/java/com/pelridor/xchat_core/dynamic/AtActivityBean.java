package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A room event a moment names (momentAtEvent): its picture, title, start and end time (ms) and
 * the uid of the room that holds it.
 */
public class AtActivityBean implements Serializable {
    private long uid;
    private String title;
    private String picture;
    private long startTime;
    private long endTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
