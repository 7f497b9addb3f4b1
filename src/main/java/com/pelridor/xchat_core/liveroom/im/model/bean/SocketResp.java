/*
 * Read-only answer holder, filled only by deserialization because it has no setters.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An answer frame of the room socket: {id, route, res_data: {errno, errmsg}}.
 */
public class SocketResp implements Serializable {
    private int id;
    private String route;
    @SerializedName("res_data")
    private ResData resData;

    public int getId() {
        return id;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Never returns null: when res_data is absent it hands back a fresh ResData with errno 0 and
     * errmsg null, so callers can read its fields without a null check.
     */
    public ResData getResData() {
        return resData == null ? new ResData() : resData;
    }

    public static class ResData implements Serializable {
        private int errno;
        private String errmsg;

        public int getErrno() {
            return errno;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
