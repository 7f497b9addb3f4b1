/*
 * Holds a list of MicroApplyInfo entries together with an applying uid, a timestamp, a total and a
 * UserInfo, each read and replaced through plain accessors with no checks or copying. Java
 * serialization of an instance succeeds only if the stored UserInfo and list elements are
 * themselves serializable or null.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

public class RoomMicroApplyInfo implements Serializable {

    private List<MicroApplyInfo> applyList;

    private long applyUid;

    private long timestamp;

    /**
     * total is stored apart from applyList and nothing keeps it equal to the list's size.
     */
    private int total;

    private UserInfo userInfo;

    public List<MicroApplyInfo> getApplyList() {
        return applyList;
    }

    public long getApplyUid() {
        return applyUid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setApplyList(List<MicroApplyInfo> applyList) {
        this.applyList = applyList;
    }

    public void setApplyUid(long applyUid) {
        this.applyUid = applyUid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
