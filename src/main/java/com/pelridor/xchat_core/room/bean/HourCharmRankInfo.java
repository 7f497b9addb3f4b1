/*
 * Holds an hourly rank, a double distance and a list of chat-room members from the nimlib SDK,
 * with no logic beyond accessors.
 */
package com.pelridor.xchat_core.room.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * 每小时魅力值头像列表
 */
public class HourCharmRankInfo {
    private double distance;
    private int rank;
    private List<ChatRoomMember> topUsers;

    public double getDistance() {
        return distance;
    }

    public int getRank() {
        return rank;
    }

    public List<ChatRoomMember> getTopUsers() {
        return topUsers;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTopUsers(List<ChatRoomMember> topUsers) {
        this.topUsers = topUsers;
    }

    /**
     * Leaves out topUsers, so rank 3 with distance 12.5 prints "HourCharmRankInfo{rank=3,
     * distance=12.5}" whatever the list holds.
     */
    @Override
    public String toString() {
        return "HourCharmRankInfo{" +
                "rank=" + rank +
                ", distance=" + distance +
                '}';
    }
}
