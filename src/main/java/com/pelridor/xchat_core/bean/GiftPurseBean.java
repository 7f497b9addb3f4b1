/*
 * Holds one gift entry as a plain serializable value: ids and names, a long gold price, a count,
 * several int flags and media URL strings, each reached through a getter and setter with no logic
 * of their own.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * changing any field changes it, and instances written before will not read back.
 */
public class GiftPurseBean implements Serializable {

    private int giftId;
    /**
     * goldPrice is the only long among the numbers here, so goldPrice * giftNum widens giftNum
     * first and keeps the product in long range.
     */
    private long goldPrice;
    private String giftName;
    private int giftNum;
    private String picUrl;
    private String mp4Url;
    /**
     * isDebris, isPea, isSale and isActivity are ints, not booleans; they are 0 until set, and
     * their getters return the raw number.
     */
    private int isDebris;
    private int isPea;
    private int isSale;
    private int isActivity;
    private int giftType;
    private String vggUrl;
    private String voiceUrl;
    private String giftArName;

    public String getGiftArName() {
        return giftArName;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public int getIsDebris() {
        return isDebris;
    }

    public int getIsPea() {
        return isPea;
    }

    public int getIsSale() {
        return isSale;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setGiftArName(String giftArName) {
        this.giftArName = giftArName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void setIsDebris(int isDebris) {
        this.isDebris = isDebris;
    }

    public void setIsPea(int isPea) {
        this.isPea = isPea;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
