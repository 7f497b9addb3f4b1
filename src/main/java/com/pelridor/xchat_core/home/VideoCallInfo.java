/*
 * Holds the details of one video call event as a Serializable value that Gson can fill from JSON,
 * with plain getters and setters for each field. Only faceCheckValid interprets a field. The int
 * constants are not read by any method here, and every number field reads 0 until it is set.
 */
package com.pelridor.xchat_core.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCallInfo implements Serializable {
    /**
     * Gson fills matchUid from whichever of the keys matchUid, callUid, acceptUid, refuseUid or
     * uid appears in the JSON, so differently shaped call messages all land in this one field;
     * serializing writes only the matchUid key.
     */
    @SerializedName(alternate = {"callUid", "acceptUid", "refuseUid", "uid"}, value = "matchUid")
    private long matchUid;
    @SerializedName("type")
    private int type;
    @SerializedName("gender")
    private int gender;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("msg")
    private String msg;
    /**
     * Fields without SerializedName map by their field name under Gson's default naming, and a
     * missing key leaves the value at 0 or null.
     */
    private long time;
    private int state;

    private String anchorMsg;
    private long callPrice; //视频价格

    private long diamond;

    private int id;
    private int second;
    private long remainTime;
    private int refuseType;

    private long price;

    private int closeType;

    /**
     * True only when state is exactly 1; the default state of 0 and every other value give false.
     */
    public boolean faceCheckValid() {
        return getState() == 1;
    }

    public static final int VIDEO_CALL_TYPE_MONEY_WILL_OUT_NEW = 11; //视频钱包不足

    /**
     * Because refuseType starts at 0, an object whose refuseType was never set compares equal to
     * this time-out code.
     */
    public static final int REFUSE_TYPE_TIME_OUT = 0;
    public static final int REFUSE_TYPE_CLOSE = 1;
    public static final int REFUSE_TYPE_CANCEL_CALL = -1;

    /**
     * A new object's closeType of 0 does not match this value of 2.
     */
    public static final int CLOSE_TYPE_BY_CAN_NOT_CONFUSE = 2;

    public String getAnchorMsg() {
        return anchorMsg;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCallPrice() {
        return callPrice;
    }

    public int getCloseType() {
        return closeType;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public long getMatchUid() {
        return matchUid;
    }

    public String getMsg() {
        return msg;
    }

    public long getPrice() {
        return price;
    }

    public int getRefuseType() {
        return refuseType;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getSecond() {
        return second;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }


    public void setAnchorMsg(String anchorMsg) {
        this.anchorMsg = anchorMsg;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallPrice(long callPrice) {
        this.callPrice = callPrice;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchUid(long matchUid) {
        this.matchUid = matchUid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRefuseType(int refuseType) {
        this.refuseType = refuseType;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

}
