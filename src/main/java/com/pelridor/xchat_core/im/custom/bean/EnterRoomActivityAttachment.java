/*
 * Carries a room activity's details as a custom message attachment and converts them to and from a
 * fastjson JSONObject. packData writes each of the fifteen fields under a key equal to its field
 * name, and parseData reads the same keys back, so packing one instance and parsing the result
 * into another restores every field. The getters and setters only expose the fields, and no method
 * checks or orders the start, end and create times.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class EnterRoomActivityAttachment extends CustomAttachment {

    /**
     * 房间活动
     */
    private int activityState;
    private String background;
    private long createTime;
    private String description;
    private long endTime;
    private int expectUserNum;
    private long id;
    private String picture;
    private long roomUid;
    private long sendUid;
    private long startTime;
    private String title;
    private int type;
    /**
     * Kept as a boxed Boolean so an absent or null "isSubscribe" value can be held as null;
     * getSubscribe turns that null into false.
     */
    private Boolean isSubscribe;
    private int subscribeNum;

    /**
     * Both values go straight to the CustomAttachment constructor; this class does not read them
     * itself.
     */
    public EnterRoomActivityAttachment(int first, int second) {
        super(first, second);
    }

    public int getActivityState() {
        return activityState;
    }

    public String getBackground() {
        return this.background;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDescription() {
        return this.description;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getExpectUserNum() {
        return this.expectUserNum;
    }

    public long getId() {
        return this.id;
    }

    public String getPicture() {
        return this.picture;
    }

    public long getRoomUid() {
        return this.roomUid;
    }

    public long getSendUid() {
        return this.sendUid;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * If isSubscribe was never set or was parsed as null, this returns false, so callers always
     * get a non-null Boolean.
     */
    public Boolean getSubscribe() {
        return isSubscribe == null ? false : isSubscribe;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Keys here must stay in step with parseData; renaming a key in only one method drops that
     * field on a round trip. A null isSubscribe is put as null and reads back as null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("startTime", startTime);
        data.put("endTime", endTime);
        data.put("expectUserNum", expectUserNum);
        data.put("createTime", createTime);
        data.put("type", type);
        data.put("roomUid", roomUid);
        data.put("picture", picture);
        data.put("background", background);
        data.put("description", description);
        data.put("title", title);
        data.put("sendUid", sendUid);
        data.put("activityState", activityState);
        data.put("id", id);
        data.put("isSubscribe", isSubscribe);
        data.put("subscribeNum", subscribeNum);
        return data;
    }

    /**
     * Numeric keys are read with getLong and getInteger, whose boxed results are unboxed into
     * primitive fields, so a message is expected to carry every numeric key. Text keys and
     * isSubscribe may be absent and simply become null. Example: a body with "startTime":1000 and
     * no "title" sets startTime to 1000 and leaves title null.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.startTime = data.getLong("startTime");
        this.endTime = data.getLong("endTime");
        this.expectUserNum = data.getInteger("expectUserNum");
        this.createTime = data.getLong("createTime");
        this.type = data.getInteger("type");
        this.roomUid = data.getLong("roomUid");
        this.picture = data.getString("picture");
        this.background = data.getString("background");
        this.description = data.getString("description");
        this.title = data.getString("title");
        this.sendUid = data.getLong("sendUid");
        this.activityState = data.getInteger("activityState");
        this.id = data.getLong("id");
        this.isSubscribe = data.getBoolean("isSubscribe");
        this.subscribeNum = data.getInteger("subscribeNum");
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpectUserNum(int expectUserNum) {
        this.expectUserNum = expectUserNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Accepts null, which getSubscribe later reports as false.
     */
    public void setSubscribe(Boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
