/*
 * Prize-record payload made of a highlighted gift, a list of prize entries and a list of message
 * strings. The nested PrizeDataInfo describes one prize, combining JSON fields such as seq, type,
 * url and dayOrNum with fields that carry no @SerializedName, such as bitmap, icon, name, note and
 * isSelected. Because PrizeDataInfo implements Comparable on seq, sorting a list of entries orders
 * them by ascending priority value.
 */
package com.ixrovio.tmxq.ui.home.match.info;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的中奖纪录
 */
public class PrizeInfo implements Serializable {

    private PrizeDataInfo gift;

    @SerializedName("list")
    private List<PrizeDataInfo> list;

    /**
     * Likewise read from the key "message"; it is null, not empty, when the key is absent.
     */
    private List<String> message;

    public PrizeDataInfo getGift() {
        return gift;
    }

    public List<PrizeDataInfo> getList() {
        return list;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setGift(PrizeDataInfo gift) {
        this.gift = gift;
    }

    public void setList(List<PrizeDataInfo> list) {
        this.list = list;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    /**
     * Natural ordering is by seq alone, so two entries with equal seq compare as 0 regardless of
     * their other fields.
     */
    public static class PrizeDataInfo implements Serializable, Comparable<PrizeDataInfo> {

        /**
         * 奖励图片
         */
        private Bitmap bitmap;
        /**
         * 天/数量
         */
        @SerializedName("dayOrNum")
        private int dayOrNum;

        @SerializedName("giftId")
        private int giftId;
        private int icon;
        /**
         * 奖励名字
         */
        private String name;
        private String note;
        /**
         * Gson reads this from the key "isSelected", because the field carries no annotation;
         * setSelected and isSelected are its only accessors.
         */
        private boolean isSelected;

        /**
         * 優先順序
         */
        @SerializedName("seq")
        private int seq;
        /**
         * 类型
         */
        @SerializedName("type")
        private int type;
        /**
         * 奖励url
         */
        @SerializedName("url")
        private String url;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getDayOrNum() {
            return dayOrNum;
        }

        public int getGiftId() {
            return giftId;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setDayOrNum(int dayOrNum) {
            this.dayOrNum = dayOrNum;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int compareTo(PrizeDataInfo o) {
            // Example: seq 2 compared with seq 5 gives −3, so the entry with seq 2 sorts first.
            return seq - o.seq;
        }
    }
}
