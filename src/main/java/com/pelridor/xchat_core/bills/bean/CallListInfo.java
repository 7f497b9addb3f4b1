/*
 * Models grouped gift records as serializable holders. CallListInfo keeps a list of maps, and each
 * map's String key leads to a list of TestBean records. TestBean carries one record's gift,
 * counts, amounts, times and the names and avatars of both sides, all as plain values. Nothing
 * here groups, sorts or checks records: the nesting is whatever the code that fills billList
 * builds.
 */
package com.pelridor.xchat_core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds only billList: the records grouped by day (each map holds one day's key and its records).
 * The getter returns the stored list itself, not a copy, and null until a list is set.
 */
public class CallListInfo implements Serializable {

    /**
     * The nesting is three levels deep (list, then String-keyed map, then records), so reading one
     * record means walking all three levels, and no level is checked for null or emptiness.
     */
    private List<Map<String, List<BillListBean.TestBean>>> billList;

    public List<Map<String, List<BillListBean.TestBean>>> getBillList() {
        return billList;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it show through
     * getBillList.
     */
    public void setBillList(List<Map<String, List<BillListBean.TestBean>>> billList) {
        this.billList = billList;
    }

    /**
     * Holds the record type of billList. Its own field is named after a fixed numeric key and is
     * not filled from billList. Renaming the field or its accessors changes that name.
     */
    public static class BillListBean {

        /**
         * Null until its setter runs, and nothing else in the class writes it.
         */
        private List<TestBean> _$1686067200000;

        public List<TestBean> get_$1686067200000() {
            return _$1686067200000;
        }

        public void set_$1686067200000(List<TestBean> records) {
            _$1686067200000 = records;
        }

        /**
         * One record. Its fields have no initializers, so unset numbers read as 0 and unset
         * Strings as null.
         */
        public static class TestBean {
            /**
             * date and recordTime are separate longs, and no setter derives one from the other.
             */
            private long date;
            /**
             * diamondNum is a double and can hold fractions, while giftNum and goldNum are ints.
             */
            private double diamondNum;
            private String giftName;
            private int giftNum;
            private String giftPict;
            private int goldNum;
            private long recordTime;
            private String srcAvatar;
            private String srcNick;
            private String targetAvatar;
            private String targetNick;

            public long getDate() {
                return date;
            }

            public double getDiamondNum() {
                return diamondNum;
            }

            public String getGiftName() {
                return giftName;
            }

            public int getGiftNum() {
                return giftNum;
            }

            public String getGiftPict() {
                return giftPict;
            }

            public int getGoldNum() {
                return goldNum;
            }

            public long getRecordTime() {
                return recordTime;
            }

            public String getSrcAvatar() {
                return srcAvatar;
            }

            public String getSrcNick() {
                return srcNick;
            }

            public String getTargetAvatar() {
                return targetAvatar;
            }

            public String getTargetNick() {
                return targetNick;
            }

            /**
             * Setters store values unchecked, so a negative count or a null name is kept as given.
             */
            public void setDate(long date) {
                this.date = date;
            }

            public void setDiamondNum(double diamondNum) {
                this.diamondNum = diamondNum;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public void setGiftNum(int giftNum) {
                this.giftNum = giftNum;
            }

            public void setGiftPict(String giftPict) {
                this.giftPict = giftPict;
            }

            public void setGoldNum(int goldNum) {
                this.goldNum = goldNum;
            }

            public void setRecordTime(long recordTime) {
                this.recordTime = recordTime;
            }

            public void setSrcAvatar(String srcAvatar) {
                this.srcAvatar = srcAvatar;
            }

            public void setSrcNick(String srcNick) {
                this.srcNick = srcNick;
            }

            public void setTargetAvatar(String targetAvatar) {
                this.targetAvatar = targetAvatar;
            }

            public void setTargetNick(String targetNick) {
                this.targetNick = targetNick;
            }
        }
    }
}
