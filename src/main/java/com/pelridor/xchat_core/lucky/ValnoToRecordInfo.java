/*
 * Holds one user's lucky-bag totals (bags sent and grabbed, gold, pay type) together with the list
 * of ValnoToInfo entries behind them. Only payType has a setter, so the other fields keep their
 * defaults unless something outside this class assigns them.
 */
package com.pelridor.xchat_core.lucky;

import java.util.List;

public class ValnoToRecordInfo {

    private String avatar;

    private int bagNum;
    private int grabBagNum;
    private String nick;
    /**
     * Held as an int here, while ValnoToInfo keeps totalGold as a long.
     */
    private int totalGold;
    private int payType;
    private long uid;

    private List<ValnoToInfo> records;

    public String getAvatar() {
        return avatar;
    }

    public int getBagNum() {
        return bagNum;
    }

    public int getGrabBagNum() {
        return grabBagNum;
    }

    public String getNick() {
        return nick;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object. It is null until
     * records is assigned.
     */
    public List<ValnoToInfo> getRecords() {
        return records;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public long getUid() {
        return uid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        // Printing records calls List.toString, which in turn prints each ValnoToInfo with its own
        // toString.
        return "ValnoToRecordInfo{" +
                "avatar='" + avatar + '\'' +
                ", bagNum=" + bagNum +
                ", grabBagNum=" + grabBagNum +
                ", nick='" + nick + '\'' +
                ", totalGold=" + totalGold +
                ", records=" + records +
                '}';
    }
}
