/*
 * Carries an activity name, a live cover string and a room uid as plain values. The strings stay
 * null and roomUid stays 0 until the matching setter runs.
 */
package com.pelridor.xchat_core.bean;

public class ActivitiesRoomInfo {

    private String activityName;
    private String liveCover;
    private long roomUid;

    public String getActivityName() {
        return activityName;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

}
