/*
 * Extends UserInfo with the extra data a sprout list entry carries: star count, email,
 * coordinates, a distance text, constellation, a new-user flag and the nested SproutUserInRoomInfo
 * for the room the user is in. Fields are set and read through plain accessors with no checks or
 * conversion.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import com.pelridor.xchat_core.user.bean.UserInfo;

public class SproutUserInfo extends UserInfo {

    private long star;
    private String email;
    private SproutUserInRoomInfo userInRoom;
    private double latitude;
    private double longitude;
    /**
     * Starts as an empty string rather than null, so a read before any set returns a non-null
     * value.
     */
    private String lineDistance = "";  //对方位置距我的距离
    private String constellation;  //星座
    private boolean isNewsUser;   //是新用户

    public String getConstellation() {
        return constellation;
    }

    public String getEmail() {
        return email;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLineDistance() {
        return lineDistance;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getStar() {
        return star;
    }

    public SproutUserInRoomInfo getUserInRoom() {
        return userInRoom;
    }

    /**
     * isNewsUser and setNewsUser both use the field isNewsUser. The setter assigns it without
     * "this." because the parameter name differs.
     */
    public boolean isNewsUser() {
        return isNewsUser;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLineDistance(String lineDistance) {
        this.lineDistance = lineDistance;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNewsUser(boolean newsUser) {
        isNewsUser = newsUser;
    }

    public void setStar(long star) {
        this.star = star;
    }

    public void setUserInRoom(SproutUserInRoomInfo userInRoom) {
        this.userInRoom = userInRoom;
    }

    @Override
    public String toString() {
        // Includes age, read through getAge from UserInfo, and prints userInRoom with that class's
        // toString. isNewsUser is not printed.
        return "SproutUserInfo{" +
                "star=" + star +
                ", email='" + email + '\'' +
                ", age=" + getAge() +
                ", userInRoom=" + userInRoom +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", lineDistance=" + lineDistance +
                ", constellation=" + constellation +
                '}';
    }
}
