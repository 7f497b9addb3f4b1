/*
 * Serializable bean pairing a pea amount with a coin amount, which Gson fills from the "pea" and
 * "coin" keys. It also holds a selection flag for the UI.
 */
package com.ixrovio.tmxq.ui.me.wallet.pea;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeaInfo implements Serializable {
    @SerializedName("pea")
    private long pea;
    @SerializedName("coin")
    private long coin;
    /**
     * With no SerializedName annotation, Gson uses the field name isSelected itself.
     */
    private boolean isSelected;

    public long getPea() {
        return pea;
    }

    public long getCoin() {
        return coin;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPea(long pea) {
        this.pea = pea;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
