/*
 * Carries a gift event as a custom attachment: a GiftReceiveInfo holds the gift, sender, target,
 * room, VIP and combo details, and this class flattens it into one flat JSONObject and rebuilds it
 * from one. packData reads from giftRecieveInfo plus this object's own experLevel; parseData
 * creates a fresh GiftReceiveInfo, copies each key into it and sets experLevel. The uid string
 * field and charmLevel are not part of the JSON and change only through their setters.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;

public class GiftAttachment extends CustomAttachment {


    /**
     * Source for packData and target of parseData; it must be set before packData runs, since
     * every key except experLevel is read from it.
     */
    private GiftReceiveInfo giftRecieveInfo;

    /**
     * Separate from the numeric uid inside giftRecieveInfo; neither packData nor parseData touches
     * this field.
     */
    private String uid;

    private int experLevel;// 用户在房间内的经验等级


    /**
     * Kept only in memory: packData writes no charm level and parseData reads none.
     */
    private int charmLevel;// 用户在房间内的魅力等级


    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * Overrides the parent's accessor, so callers that read levels through CustomAttachment get
     * this object's field.
     */
    @Override
    public int getCharmLevel() {
        return charmLevel;
    }

    @Override
    public int getExperLevel() {
        return experLevel;
    }

    public GiftReceiveInfo getGiftRecieveInfo() {
        return giftRecieveInfo;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Writes one flat object with the same key names parseData reads, so a packed attachment
     * parses back into the same values; "isInvisible" and "targetIsInvisible" come from boolean
     * getters.
     */
    @Override
    protected JSONObject packData() {

        JSONObject data = new JSONObject();
        data.put("uid", giftRecieveInfo.getUid());
        data.put("mp4Url", giftRecieveInfo.getMp4Url());
        data.put("vggUrl", giftRecieveInfo.getVggUrl());
        data.put("voiceUrl", giftRecieveInfo.getVoiceUrl());
        data.put("giftId", giftRecieveInfo.getGiftId());
        data.put("realGiftId", giftRecieveInfo.getRealGiftId());
        data.put("avatar", giftRecieveInfo.getAvatar());
        data.put("nick", giftRecieveInfo.getNick());
        data.put("targetUid", giftRecieveInfo.getTargetUid());

        data.put("giftNum", giftRecieveInfo.getGiftNum());
        data.put("targetNick", giftRecieveInfo.getTargetNick());
        data.put("targetAvatar", giftRecieveInfo.getTargetAvatar());
        data.put("roomId", giftRecieveInfo.getRoomId());
        data.put("userNo", giftRecieveInfo.getUserNo());
        data.put("roomType", giftRecieveInfo.getRoomType());
        data.put("roomTitle", giftRecieveInfo.getRoomTitle());

        data.put("vipMedal", giftRecieveInfo.getVipMedal());
        data.put("vipIcon", giftRecieveInfo.getVipIcon());
        data.put("vipName", giftRecieveInfo.getVipName());
        data.put("giftUrl", giftRecieveInfo.getGiftUrl());
        data.put("headwearDate", giftRecieveInfo.getHeadwearDate());
        data.put("vipId", giftRecieveInfo.getVipId());
        data.put("vipDate", giftRecieveInfo.getVipDate());
        data.put("isInvisible", giftRecieveInfo.isInvisible());
        data.put("giftName", giftRecieveInfo.getGiftName());

        data.put("targetVipId", giftRecieveInfo.getTargetVipId());
        data.put("targetVipDate", giftRecieveInfo.getTargetVipDate());
        data.put("targetIsInvisible", giftRecieveInfo.isTargetIsInvisible());
        data.put("giftArName", giftRecieveInfo.getGiftArName());
        data.put("packageType", giftRecieveInfo.getPackageType());
        // Taken from this attachment rather than giftRecieveInfo, so a setExperLevel call before
        // packing decides what receivers see.
        data.put("experLevel", experLevel);
        data.put("comboId", giftRecieveInfo.getComboId());
        data.put("comboRangStart", giftRecieveInfo.getComboRangStart());
        data.put("comboRangEnd", giftRecieveInfo.getComboRangEnd());
        data.put("giftType", giftRecieveInfo.getGiftType());
        data.put("title", giftRecieveInfo.getTitle());
        data.put("bannerUrl", giftRecieveInfo.getBannerUrl());
        return data;
    }

    /**
     * Runs super.parseData first, then replaces giftRecieveInfo with a new object, so no value
     * from an earlier parse or setter survives.
     */
    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        giftRecieveInfo = new GiftReceiveInfo();
        giftRecieveInfo.setUid(data.getLong("uid"));
        giftRecieveInfo.setMp4Url(data.getString("mp4Url"));
        giftRecieveInfo.setVggUrl(data.getString("vggUrl"));
        giftRecieveInfo.setVoiceUrl(data.getString("voiceUrl"));
        giftRecieveInfo.setGiftId(data.getInteger("giftId"));
        // Optional keys are copied only when present; when a key is absent its setter is not
        // called and the new GiftReceiveInfo keeps its own default. The same guard covers
        // packageType, roomType, roomTitle, targetVipId, targetVipDate and targetIsInvisible.
        if (data.containsKey("realGiftId")) {
            giftRecieveInfo.setRealGiftId(data.getInteger("realGiftId"));
        }
        giftRecieveInfo.setGiftArName(data.getString("giftArName"));
        giftRecieveInfo.setAvatar(data.getString("avatar"));
        if (data.containsKey("packageType")) {
            giftRecieveInfo.setPackageType(data.getInteger("packageType"));
        }
        giftRecieveInfo.setNick(data.getString("nick"));
        giftRecieveInfo.setTargetUid(data.getLong("targetUid"));

        // getIntValue returns 0 for a missing key, so a message without "giftNum" yields giftNum 0
        // rather than null.
        giftRecieveInfo.setGiftNum(data.getIntValue("giftNum"));
        giftRecieveInfo.setTargetNick(data.getString("targetNick"));
        giftRecieveInfo.setTargetAvatar(data.getString("targetAvatar"));
        giftRecieveInfo.setRoomId(data.getString("roomId"));
        giftRecieveInfo.setUserNo(data.getString("userNo"));
        giftRecieveInfo.setGiftUrl(data.getString("giftUrl"));
        giftRecieveInfo.setGiftName(data.getString("giftName"));
        giftRecieveInfo.setHeadwearDate(data.getString("headwearDate"));
        giftRecieveInfo.setVipMedal(data.getString("vipMedal"));
        giftRecieveInfo.setVipIcon(data.getString("vipIcon"));
        giftRecieveInfo.setVipName(data.getString("vipName"));
        if (data.containsKey("roomType")) {
            giftRecieveInfo.setRoomType(data.getInteger("roomType"));
        }
        if (data.containsKey("roomTitle")) {
            giftRecieveInfo.setRoomTitle(data.getString("roomTitle"));
        }

        // Unlike the guarded keys, vipId, vipDate and isInvisible are passed to their setters even
        // when absent, in which case fastjson's boxed getters return null.
        giftRecieveInfo.setVipId(data.getInteger("vipId"));
        giftRecieveInfo.setVipDate(data.getInteger("vipDate"));
        giftRecieveInfo.setInvisible(data.getBoolean("isInvisible"));
        if (data.containsKey("targetVipId")) {
            giftRecieveInfo.setTargetVipId(data.getInteger("targetVipId"));
        }
        if (data.containsKey("targetVipDate")) {

            giftRecieveInfo.setTargetVipDate(data.getInteger("targetVipDate"));
        }
        if (data.containsKey("targetIsInvisible")) {
            giftRecieveInfo.setTargetIsInvisible(data.getBoolean("targetIsInvisible"));
        }
        giftRecieveInfo.setTitle(data.getString("title"));

        // The combo and gift type values use primitive getters, so each missing key becomes 0; for
        // example, a body with only "comboId":42 among these gives comboId 42 and comboRangStart,
        // comboRangEnd and giftType 0.
        giftRecieveInfo.setComboId(data.getLongValue("comboId"));
        giftRecieveInfo.setComboRangStart(data.getIntValue("comboRangStart"));
        giftRecieveInfo.setComboRangEnd(data.getIntValue("comboRangEnd"));
        giftRecieveInfo.setGiftType(data.getIntValue("giftType"));
        // A missing "experLevel" falls back to 0 through getIntValue.
        experLevel = data.getIntValue("experLevel");
        giftRecieveInfo.setBannerUrl(data.getString("bannerUrl"));
    }

    @Override
    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public void setGiftRecieveInfo(GiftReceiveInfo giftRecieveInfo) {
        this.giftRecieveInfo = giftRecieveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints the nested GiftReceiveInfo through its own toString, along with uid and both levels.
     */
    @Override
    public String toString() {
        return "GiftAttachment{" +
                "giftRecieveInfo=" + giftRecieveInfo +
                ", uid='" + uid + '\'' +
                ", experLevel=" + experLevel +
                ", charmLevel=" + charmLevel +
                '}';
    }
}
