/*
 * Serializable pair of an int atType and a boxed atId, with getters, setters and a toString that
 * prints both.
 */
package com.ixrovio.tmxq.ui.home.bean;

import java.io.Serializable;

public class AtParmsBean implements Serializable {
    private int atType;
    /**
     * Boxed, so it may be null, and toString then prints "null".
     */
    private Long atId;

    public AtParmsBean(int atType,Long atId){
        this.atType=atType;
        this.atId=atId;
    }

    public Long getAtId() {
        return atId;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtId(Long atId) {
        this.atId = atId;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    @Override
    public String toString() {
        return "AtParmsBean{" +
                "atType=" + atType +
                ", atId=" + atId +
                '}';
    }
}
