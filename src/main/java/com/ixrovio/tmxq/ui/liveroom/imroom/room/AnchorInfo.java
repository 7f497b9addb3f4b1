/*
 * Holds one anchor record that Gson fills from the JSON keys named in each @SerializedName, with
 * plain getters and setters and no checks. It implements Serializable, so an instance can travel
 * in an Intent extra or a Bundle. Gson builds it through the implicit no-argument constructor, so
 * a key missing from the JSON leaves its field at 0 or null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorInfo implements Serializable {

    @SerializedName("avatar")
    private String avatar;

    private String boxIcon;

    @SerializedName("coinBar")
    private long coinBar;

    @SerializedName("countdown")
    private long countdown;

    @SerializedName("icon")
    private String icon;

    /**
     * The only int among the numeric fields, while the coin and countdown values are long; a JSON
     * number outside int range fails parsing.
     */
    @SerializedName("lv")
    private int lv;

    @SerializedName("nextLvNeedCoin")
    private long nextLvNeedCoin;

    @SerializedName("nick")
    private String nick;

    @SerializedName("totalCoin")
    private long totalCoin;

    public String getAvatar() {
        return avatar;
    }

    public String getBoxIcon() {
        return boxIcon;
    }

    public long getCoinBar() {
        return coinBar;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getIcon() {
        return icon;
    }

    public int getLv() {
        return lv;
    }

    public long getNextLvNeedCoin() {
        return nextLvNeedCoin;
    }

    public String getNick() {
        return nick;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setCoinBar(long coinBar) {
        this.coinBar = coinBar;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setNextLvNeedCoin(long nextLvNeedCoin) {
        this.nextLvNeedCoin = nextLvNeedCoin;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }
}
