package com.pelridor.xchat_core.pay.bean;

/**
 * The wallet after a diamond-to-gold exchange, with the prize the exchange drew: its message and picture (both
 * empty when nothing was drawn).
 */
public class ExchangeAwardInfo extends WalletInfo {
    private String drawMsg;
    private String drawUrl;

    public String getDrawMsg() {
        return drawMsg;
    }

    public void setDrawMsg(String drawMsg) {
        this.drawMsg = drawMsg;
    }

    public String getDrawUrl() {
        return drawUrl;
    }

    public void setDrawUrl(String drawUrl) {
        this.drawUrl = drawUrl;
    }
}
