/*
 * Carries three string values mapped to JSON keys through Gson, with plain getters and setters;
 * the values stay as text and are never parsed.
 */
package com.pelridor.erban.libcommon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeInfo implements Serializable {
    @SerializedName("fen")
    private String fen;
    @SerializedName("miao")
    private String miao;
    @SerializedName("shi")
    private String shi;

    public String getFen() {
        return fen;
    }

    public String getMiao() {
        return miao;
    }

    public String getShi() {
        return shi;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public void setMiao(String miao) {
        this.miao = miao;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }
}
