/*
 * Serializable container for a list of gift entries together with two version strings.
 */
package com.pelridor.xchat_core.gift;

import java.io.Serializable;
import java.util.List;

public class GiftListInfo implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 6438142252083871257L;

    private List<GiftInfo> gift;
    private String version;
    private String giftVersion;

    public List<GiftInfo> getGift() {
        return gift;
    }

    public String getGiftVersion() {
        return giftVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setGift(List<GiftInfo> gift) {
        this.gift = gift;
    }

    public void setGiftVersion(String giftVersion) {
        this.giftVersion = giftVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
