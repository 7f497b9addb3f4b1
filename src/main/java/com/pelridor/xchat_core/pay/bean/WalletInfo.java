/*
 * Serializable snapshot of one user's balances (gold, diamonds, deposit, peas, charged gold, noble
 * gold and debris), with a sign-in flag, a url and a linked charge product. The numeric fields are
 * public as well as having accessors, so code may bypass the setters. Two getters do more than
 * read: getGoldNumStr formats gold to two decimals, and getPeaNum clamps a negative pea count to
 * zero.
 */
package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 钱包
 */

public class WalletInfo implements Serializable {
    public long uid;
    /**
     * 自己的金币数量
     */
    public double goldNum; // 金币
    /**
     * 自己的钻石数量
     */
    public double diamondNum; // 钻石

    /**
     * 用户的海币
     */
    public int depositNum;

    public int amount;

    public int peaNum;//豆子

    public double chargeGoldNum; // 充值金币

    public double nobleGoldNum;  //贵族金币

    public double debrisNum; //碎片

    private String url;             //网址

    private boolean canSign;        //是否可签到

    /**
     * ChargeItemInfo is itself Serializable, so this product is written out together with the
     * wallet.
     */
    private ChargeItemInfo chargeProd;    //充值项目

    public int getAmount() {
        return amount;
    }

    public double getChargeGoldNum() {
        return chargeGoldNum;
    }

    public ChargeItemInfo getChargeProd() {
        return chargeProd;
    }

    public double getDebrisNum() {
        return debrisNum;
    }

    public int getDepositNum() {
        return depositNum;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    /**
     * new BigDecimal(double) takes the exact binary value before rounding half up, so 12.5 gives
     * "12.50" but 2.675, stored just below that value, gives "2.67"; NaN or infinity makes the
     * constructor throw NumberFormatException.
     */
    public String getGoldNumStr() {
        BigDecimal bigDecimal = new BigDecimal(goldNum);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    public double getNobleGoldNum() {
        return nobleGoldNum;
    }

    /**
     * Reading repairs the field: a stored -5 is overwritten with 0 and returned. A direct read of
     * the public field before this call still sees -5, and setPeaNum accepts negatives again.
     */
    public int getPeaNum() {
        if(peaNum < 0){
            peaNum = 0;
        }
        return peaNum;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanSign() {
        return canSign;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }

    public void setChargeGoldNum(double chargeGoldNum) {
        this.chargeGoldNum = chargeGoldNum;
    }

    public void setChargeProd(ChargeItemInfo chargeProd) {
        this.chargeProd = chargeProd;
    }

    public void setDebrisNum(double debrisNum) {
        this.debrisNum = debrisNum;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public void setNobleGoldNum(double nobleGoldNum) {
        this.nobleGoldNum = nobleGoldNum;
    }

    public void setPeaNum(int peaNum) {
        this.peaNum = peaNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only uid, goldNum, diamondNum, depositNum and amount; the other balances, url,
     * canSign and chargeProd are left out.
     */
    @Override
    public String toString() {
        return "WalletInfo{" +
                "uid=" + uid +
                ", goldNum=" + goldNum +
                ", diamondNum=" + diamondNum +
                ", depositNum=" + depositNum +
                ", amount=" + amount +
                '}';
    }
}
