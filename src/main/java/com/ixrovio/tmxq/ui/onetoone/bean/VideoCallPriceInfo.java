/*
 * Serializable price data whose fields Gson fills from the JSON keys named in the SerializedName
 * annotations, with plain getters and setters.
 */
package com.ixrovio.tmxq.ui.onetoone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoCallPriceInfo implements Serializable {

    /**
     * Kept as the raw string from the JSON, not parsed as a number.
     */
    @SerializedName("diamond")
    private String diamond;
    @SerializedName("lv")
    private int lv;
    /**
     * Boxed, so it stays null when the JSON has no price key, and unboxing it then throws.
     */
    @SerializedName("price")
    private Long price;
    @SerializedName("priceList")
    private List<Integer> priceList;

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public List<Integer> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<Integer> priceList) {
        this.priceList = priceList;
    }
}
