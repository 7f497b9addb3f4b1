/*
 * Holds a notice's route, numeric id and req_data, with req_data kept as a raw string.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

/**
 * 通知消息实体模型
 **/
public class NoticeMessage {
    private String route;
    private int id;
    /**
     * Stored unparsed; this class never reads its contents.
     */
    private String req_data;

    public int getId() {
        return id;
    }

    public String getReq_data() {
        return req_data;
    }

    public String getRoute() {
        return route;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReq_data(String req_data) {
        this.req_data = req_data;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
