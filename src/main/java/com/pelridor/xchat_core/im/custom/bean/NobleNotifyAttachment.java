/*
 * Holds a vip notification: the vip tier's name, id, icon and medal, vipDate, money and gold
 * amounts for buying and for renewing, a status code and a createTime string. parseData fills only
 * the fields whose keys are present and does not call super.parseData. packData builds no JSON
 * from these fields, and toString prints all of them.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 贵族通知消息
 */

public class NobleNotifyAttachment extends CustomAttachment {
    private String vipName;
    private int vipId;
    private String vipIcon;
    private String vipMedal;

    private int vipDate;

    /**
     * money and giveGold pair with renewMoney and renewGiveGold; all four are doubles read with
     * getDouble.
     */
    private double money;
    private double renewMoney;

    private double giveGold;
    private double renewGiveGold;

    /**
     * status is an int code read with getInteger.
     */
    private int status;

    private String createTime;

    /**
     * The constructor is package-private, so only code in this package can create the attachment.
     */
    NobleNotifyAttachment(int main, int sub) {
        super(main, sub);
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getGiveGold() {
        return giveGold;
    }

    public double getMoney() {
        return money;
    }

    public double getRenewGiveGold() {
        return renewGiveGold;
    }

    public double getRenewMoney() {
        return renewMoney;
    }

    public int getStatus() {
        return status;
    }

    public int getVipDate() {
        return vipDate;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipId() {
        return vipId;
    }

    public String getVipMedal() {
        return vipMedal;
    }

    public String getVipName() {
        return vipName;
    }

    @Override
    protected JSONObject packData() {
        // Returns the data field inherited from CustomAttachment as it is, so none of the fields
        // of this class are written by this method.
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each key is checked first. getInteger and getDouble return boxed values that are unboxed
        // into primitive fields, so a key present with a null value throws, while an absent key
        // leaves the field unchanged.
        if (data.containsKey("vipId")) {
            vipId = data.getInteger("vipId");
        }
        if (data.containsKey("vipDate")) {
            vipDate = data.getInteger("vipDate");
        }

        if (data.containsKey("status")) {
            status = data.getInteger("status");
        }

        // String fields follow the same rule: an absent key keeps the old value, which is null on
        // a new instance.
        if (data.containsKey("vipName")) {
            vipName = data.getString("vipName");
        }
        if (data.containsKey("vipIcon")) {
            vipIcon = data.getString("vipIcon");
        }

        if (data.containsKey("vipMedal")) {
            vipMedal = data.getString("vipMedal");
        }
        if (data.containsKey("money")) {
            money = data.getDouble("money");
        }
        if (data.containsKey("renewMoney")) {
            renewMoney = data.getDouble("renewMoney");
        }
        if (data.containsKey("giveGold")) {
            giveGold = data.getDouble("giveGold");
        }

        if (data.containsKey("renewGiveGold")) {
            renewGiveGold = data.getDouble("renewGiveGold");
        }
        // createTime is kept as the raw string from the JSON, not parsed into a time.
        if (data.containsKey("createTime")) {
            createTime = data.getString("createTime");
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGiveGold(double giveGold) {
        this.giveGold = giveGold;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setRenewGiveGold(double renewGiveGold) {
        this.renewGiveGold = renewGiveGold;
    }

    public void setRenewMoney(double renewMoney) {
        this.renewMoney = renewMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers printed as they are; a null name shows as vipName='null'.
        return "NobleNotifyAttachment{" +
                "vipName='" + vipName + '\'' +
                ", vipId=" + vipId +
                ", vipIcon='" + vipIcon + '\'' +
                ", vipMedal='" + vipMedal + '\'' +
                ", vipDate=" + vipDate +
                ", money=" + money +
                ", renewMoney=" + renewMoney +
                ", giveGold=" + giveGold +
                ", renewGiveGold=" + renewGiveGold +
                ", status=" + status +
                ", createTime=" + createTime +
                '}';
    }
}
