/*
 * Holds two lists of BannerInfo: one for current activities and one for long-term activities. Each
 * list stays null until its setter stores one, and each getter returns the stored list itself, not
 * a copy.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.home.BannerInfo;

import java.util.List;

public class ActivitiesCenterInfo {

    /**
     * 当前活动
     */
    private List<BannerInfo> recentActivities;
    /**
     * 长期活动
     */
    private List<BannerInfo> longTermActivities;

    public List<BannerInfo> getLongTermActivities() {
        return longTermActivities;
    }

    public List<BannerInfo> getRecentActivities() {
        return recentActivities;
    }

    public void setLongTermActivities(List<BannerInfo> longTermActivities) {
        this.longTermActivities = longTermActivities;
    }

    public void setRecentActivities(List<BannerInfo> recentActivities) {
        this.recentActivities = recentActivities;
    }
}
