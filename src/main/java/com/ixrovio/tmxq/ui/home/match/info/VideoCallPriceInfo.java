/*
 * Gson-mapped, Serializable call-pricing payload: the user's diamond balance as a string, the
 * user's level, the current call price and a list of price options.
 */
package com.ixrovio.tmxq.ui.home.match.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 通话价格信息
 */
public class VideoCallPriceInfo implements Serializable {

    /**
     * 當前擁有的鑽石
     */
    @SerializedName("diamond")
    private String diamond;

    /**
     * 用户等級
     */
    @SerializedName("lv")
    private int lv;

    /**
     * 通话价格
     */
    @SerializedName("price")
    private Long price;

    /**
     * Null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("priceList")
    private List<Integer> priceList;

    public String getDiamond() {
        return diamond;
    }

    public int getLv() {
        return lv;
    }

    public Long getPrice() {
        return price;
    }

    public List<Integer> getPriceList() {
        return priceList;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setPriceList(List<Integer> priceList) {
        this.priceList = priceList;
    }
}
