/*
 * Serializable bean with the diamond and gold amounts after an exchange, both held as doubles;
 * plain get/set with no checks, so unset fields read 0.0.
 */
package com.pelridor.xchat_core.withdraw.bean;

import java.io.Serializable;

/**
 * The wallet after an exchange of diamonds for gold.
 */
public class ExchangerInfo implements Serializable {
    private double diamondNum;
    private double goldNum;

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }
}
