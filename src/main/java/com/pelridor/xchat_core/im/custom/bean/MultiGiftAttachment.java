/*
 * Bridges a GiftReceiveInfo and the JSON of a gift sent to several targets at once. packData reads
 * every value from the GiftReceiveInfo given through setMultiGiftAttachment, plus this
 * attachment's own experLevel. parseData builds a fresh GiftReceiveInfo from the incoming keys.
 * Some bean properties travel under other key names: vipId as handleVipId, vipDate as
 * handleVipDate and invisible as handleIsInvisible.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局送礼
 */

public class MultiGiftAttachment extends CustomAttachment {

    private GiftReceiveInfo multiGiftRecieveInfo;
    /**
     * uid and charmLevel are held here through their accessors but are neither packed nor parsed.
     */
    private String uid;
    private int charmLevel;
    private int experLevel;

    public MultiGiftAttachment(int main, int sub) {
        super(main, sub);
    }

    /**
     * Overrides the superclass level getter so this attachment answers with its own field.
     */
    @Override
    public int getCharmLevel() {
        return charmLevel;
    }

    @Override
    public int getExperLevel() {
        return experLevel;
    }

    public GiftReceiveInfo getMultiGiftRecieveInfo() {
        return multiGiftRecieveInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        // multiGiftRecieveInfo is dereferenced on every line below, so setMultiGiftAttachment or
        // parseData must set it before packing.
        JSONObject data = new JSONObject();
        data.put("uid", multiGiftRecieveInfo.getUid());
        data.put("mp4Url", multiGiftRecieveInfo.getMp4Url());
        data.put("giftId", multiGiftRecieveInfo.getGiftId());
        data.put("realGiftId", multiGiftRecieveInfo.getRealGiftId());
        data.put("avatar", multiGiftRecieveInfo.getAvatar());
        data.put("nick", multiGiftRecieveInfo.getNick());
        data.put("giftNum", multiGiftRecieveInfo.getGiftNum());
        data.put("vipMedal", multiGiftRecieveInfo.getVipMedal());
        data.put("vipIcon", multiGiftRecieveInfo.getVipIcon());
        data.put("vipName", multiGiftRecieveInfo.getVipName());
        data.put("giftUrl", multiGiftRecieveInfo.getGiftUrl());
        data.put("handleVipId", multiGiftRecieveInfo.getVipId());//本字段为贵族id/vipId
        data.put("handleVipDate", multiGiftRecieveInfo.getVipDate());
        data.put("handleIsInvisible", multiGiftRecieveInfo.isInvisible());
        data.put("comboId", multiGiftRecieveInfo.getComboId());
        data.put("comboRangStart", multiGiftRecieveInfo.getComboRangStart());
        data.put("comboRangEnd", multiGiftRecieveInfo.getComboRangEnd());
        data.put("giftType", multiGiftRecieveInfo.getGiftType());
        data.put("experLevel", experLevel);

        // Null or empty targetUids give an empty array, so the key is always written.
        JSONArray jsonArray = new JSONArray();
        if (CollectionUtils2.isNotEmpty(multiGiftRecieveInfo.getTargetUids())) {
            jsonArray.addAll(multiGiftRecieveInfo.getTargetUids());
        }
        data.put("targetUids", jsonArray);
        data.put("bannerUrl", multiGiftRecieveInfo.getBannerUrl());

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing or null "experLevel" reads as 0.
        experLevel = data.getIntValue("experLevel");
        // There is no super.parseData call, and a new GiftReceiveInfo replaces the old one on
        // every parse, so values set on the earlier instance are not carried over.
        multiGiftRecieveInfo = new GiftReceiveInfo();
        multiGiftRecieveInfo.setUid(data.getLong("uid"));
        multiGiftRecieveInfo.setMp4Url(data.getString("mp4Url"));
        multiGiftRecieveInfo.setGiftId(data.getInteger("giftId"));
        // realGiftId and targetUids are set only when their keys exist; otherwise the new bean
        // keeps its own defaults.
        if (data.containsKey("realGiftId")) {
            multiGiftRecieveInfo.setRealGiftId(data.getInteger("realGiftId"));
        }

        if (data.containsKey("targetUids")) {
            JSONArray jsonArray = data.getJSONArray("targetUids");
            List<Long> list = new ArrayList<>();
            // Each array element is read as a Long, so [101, 102] becomes a two-item list in the
            // same order.
            for (int i = 0; i < jsonArray.size(); i++) {
                // 添加元素到列表
                list.add(jsonArray.getLong(i));
            }
            multiGiftRecieveInfo.setTargetUids(list);
        }


        multiGiftRecieveInfo.setAvatar(data.getString("avatar"));
        multiGiftRecieveInfo.setNick(data.getString("nick"));
        // The *Value getters give 0 or false for absent keys, while getString gives null.
        multiGiftRecieveInfo.setGiftNum(data.getIntValue("giftNum"));
        multiGiftRecieveInfo.setGiftUrl(data.getString("giftUrl"));
        multiGiftRecieveInfo.setVipMedal(data.getString("vipMedal"));
        multiGiftRecieveInfo.setVipIcon(data.getString("vipIcon"));
        multiGiftRecieveInfo.setVipName(data.getString("vipName"));
        multiGiftRecieveInfo.setVipId(data.getIntValue("handleVipId"));
        multiGiftRecieveInfo.setVipDate(data.getIntValue("handleVipDate"));
        multiGiftRecieveInfo.setInvisible(data.getBooleanValue("handleIsInvisible"));
        multiGiftRecieveInfo.setComboId(data.getLongValue("comboId"));
        multiGiftRecieveInfo.setComboRangStart(data.getIntValue("comboRangStart"));
        multiGiftRecieveInfo.setComboRangEnd(data.getIntValue("comboRangEnd"));
        multiGiftRecieveInfo.setGiftType(data.getIntValue("giftType"));
        multiGiftRecieveInfo.setBannerUrl(data.getString("bannerUrl"));
    }

    @Override
    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    /**
     * Supplies the GiftReceiveInfo that packData reads from.
     */
    public void setMultiGiftAttachment(GiftReceiveInfo multiGiftRecieveInfo) {
        this.multiGiftRecieveInfo = multiGiftRecieveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
