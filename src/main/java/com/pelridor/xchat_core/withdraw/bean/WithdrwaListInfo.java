/*
 * Serializable bean for one withdraw option: cashProdId identifies it, cashProdName names it,
 * diamondNum is its cost as a double, and selected marks it in a list. Nothing here keeps only one
 * option selected.
 */
package com.pelridor.xchat_core.withdraw.bean;

import java.io.Serializable;

/**
 * A withdraw option: the product, the diamonds it costs; selected in the list.
 */
public class WithdrwaListInfo implements Serializable {
    private int cashProdId;
    private String cashProdName;
    private double diamondNum;
    /**
     * Defaults to false; only setSelected changes it, and no other field depends on it.
     */
    private boolean selected;

    public int getCashProdId() {
        return cashProdId;
    }

    public void setCashProdId(int cashProdId) {
        this.cashProdId = cashProdId;
    }

    public String getCashProdName() {
        return cashProdName;
    }

    public void setCashProdName(String cashProdName) {
        this.cashProdName = cashProdName;
    }

    public double getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
