package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * A gift of a newcomer gift pack: its name and picture.
 */
public class SignRecvGiftPkgInfo implements Serializable {

    private String giftName;
    private String giftPicUrl;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPicUrl() {
        return giftPicUrl;
    }

    public void setGiftPicUrl(String giftPicUrl) {
        this.giftPicUrl = giftPicUrl;
    }
}
