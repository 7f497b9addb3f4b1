/*
 * Carries one RoomAuctionBean as this custom message's payload. packData turns the bean into a
 * fastjson object, and parseData rebuilds it after the base class's parseData has run.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;

import json.GameJsonUtil;

/**
 * <p>
 *     拍卖类自定义消息
 */
public class AuctionAttachment extends CustomAttachment{
    private RoomAuctionBean roomAuctionBean;

    public AuctionAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        if (roomAuctionBean != null) {
            // The bean is written to a JSON string and parsed back, so the bean's fields become
            // the payload's top-level keys with no wrapper key. With no bean set, the payload is
            // an empty object.
            return JSON.parseObject(GameJsonUtil.toJson(roomAuctionBean));
        }else {
            return new JSONObject();
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        roomAuctionBean = GameJsonUtil.parseObject(data.toJSONString(), RoomAuctionBean.class);
    }

    public void setRoomAuctionBean(RoomAuctionBean roomAuctionBean) {
        this.roomAuctionBean = roomAuctionBean;
    }

    public RoomAuctionBean getRoomAuctionBean() {
        return roomAuctionBean;
    }
}
