/*
 * Holds one banner record as a Serializable bean of nine fields. Each field has a getter and a
 * setter that read or write it with no checks, so unset ints stay 0 and unset strings stay null.
 */
package com.pelridor.erban.libcommon.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized before the change then no longer read
 * back.
 */
public class BannerModel implements Serializable {
    private int bannerId;
    private String bannerName;
    private String bannerPic;
    private int icon;
    private int isNewUser;
    private int seqNo;
    private int showRange;
    private int skipType;
    private String skipUri;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public int getIcon() {
        return icon;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getShowRange() {
        return showRange;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setShowRange(int showRange) {
        this.showRange = showRange;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }
}
