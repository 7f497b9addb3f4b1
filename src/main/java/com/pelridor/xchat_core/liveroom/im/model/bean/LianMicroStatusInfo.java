/*
 * Serializable snapshot of a connect-mic state: an avatar, a connection count, a status, a message
 * and a mic type. It has only getters, setters and one type check, and nothing keeps status within
 * the four STATUS_ constants.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import java.io.Serializable;

public class LianMicroStatusInfo implements Serializable {
    private String avatar;
    private int connectNum;
    /**
     * Holds one of the STATUS_ constants; its default 0 equals STATUS_CLOSE, so an object whose
     * status was never set reads as closed.
     */
    private int status;
    private String message;
    private int type;
    /**
     * 关闭
     */
    public static final int STATUS_CLOSE = 0;
    /**
     * 没有连接
     */
    public static final int STATUS_NO_CONNECTION = 1;
    /**
     * 连接中
     */
    public static final int STATUS_CONNECTING = 2;
    /**
     * 连接成功
     */
    public static final int STATUS_CONNECTED = 3;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only type 0 counts as audio; any other value, not just 1, returns false.
     */
    public boolean isAudioMicroType() {
        return type == 0;
    }

    public int getConnectNum() {
        return connectNum;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConnectNum(int connectNum) {
        this.connectNum = connectNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LianMicroStatusInfo{" +
                "avatar='" + avatar + '\'' +
                ", connectNum=" + connectNum +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", type=" + type +
                '}';
    }
}
