/*
 * Carries the outcome of the sign-in request that SignDayPresenter.requestSignIn hands to the
 * view: whether signing succeeded, whether a gift came with it, and that gift's name and image
 * URL. The class stores and returns these fields without any checks.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

public class SignDayResultBean implements Serializable {

    private boolean signSuccess;
    private boolean signGift;
    private String giftName;
    private String giftUrl;

    public boolean isSignSuccess() {
        return signSuccess;
    }

    public void setSignSuccess(boolean signSuccess) {
        this.signSuccess = signSuccess;
    }

    public boolean isSignGift() {
        return signGift;
    }

    public void setSignGift(boolean signGift) {
        this.signGift = signGift;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
