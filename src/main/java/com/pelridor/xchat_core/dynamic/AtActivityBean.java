package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A room event a moment points at (@event): its picture, title, when it runs and the uid of the
 * room that holds it.
 */
public class AtActivityBean implements Serializable {

    private long uid;
    private String picture;
    private String title;
    private long startTime;
    private long endTime;

    public long getUid() {
        return uid;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
