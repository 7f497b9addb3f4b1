package com.ixrovio.tmxq.ui.liveroom.dialog.beans.data;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts planting beans can yield, as the draw gift list endpoint answers it.
 */
public class GiftListBeans implements Serializable {

    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /** One gift of the list: its id, name, picture and price in gold. */
    public static class GiftListBean implements Serializable {
        private int giftId;
        private String giftName;
        private String giftUrl;
        private long goldPrice;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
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

        public long getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(long goldPrice) {
            this.goldPrice = goldPrice;
        }
    }
}
