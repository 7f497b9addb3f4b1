package com.pelridor.xchat_core.pay.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A charge product of the store: its store product id, price (money, in cents), the gold it gives
 * and the gifts that come with it (first charge, weekly first charge).
 */
public class ChargeBean implements Serializable {
    public String chargeProdId;
    public String prodName;
    public String prodDesc;
    /** Price in cents. */
    public int money;
    /** Price as the store shows it, e.g. "4.99". */
    public String amount;
    public int changeGoldRate;
    public int giftGoldNum;
    public int weekFirstGiftGoldNum;
    public List<GiftListBean> giftList;
    public boolean isSelected;

    public int getMoney() {
        return money;
    }

    /** The price in the currency unit, e.g. 499 cents give 4.99. */
    public double getDisplayMoney() {
        return money / 100.0;
    }

    /** The price with two decimals, e.g. "4.99". */
    public String getDisplayMoneyValue() {
        return new BigDecimal(money).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** What a charge brings besides the gold: a gift, or days of a privilege (dayOrNum). */
    public static class GiftListBean implements Serializable {
        private String giftName;
        private String giftUrl;
        private int dayOrNum;
        private double needCoin;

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

        public int getDayOrNum() {
            return dayOrNum;
        }

        public void setDayOrNum(int dayOrNum) {
            this.dayOrNum = dayOrNum;
        }

        public double getNeedCoin() {
            return needCoin;
        }

        public void setNeedCoin(double needCoin) {
            this.needCoin = needCoin;
        }
    }
}
