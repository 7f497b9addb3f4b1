package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A gift that can be sent to the author of a moment: its id, name, picture and price, and whether
 * it is the one picked in the gift dialog.
 */
public class DynamicGiftInfo implements Serializable {

    private int giftId;
    private String giftName;
    private String picUrl;
    private int goldPrice;
    /** Only kept on screen: which gift of the dialog is picked. */
    private transient boolean selected;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
