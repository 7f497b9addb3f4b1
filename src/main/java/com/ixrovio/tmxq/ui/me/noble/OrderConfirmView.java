/*
 * Callback contract for an order-confirmation view: reports errors, the outcome of buying or
 * renewing a noble rank with raw JSON and server message, and wallet updates.
 */
package com.ixrovio.tmxq.ui.me.noble;

import com.google.gson.JsonObject;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

public interface OrderConfirmView <T extends BasePresenter> extends MvpView {

    /**
     * 显示错误信息
     */
    void showError(String errorMsg);

    /**
     * 购买/续费贵族结果
     */
    void onBuyNobleResult(boolean isSuccess, JsonObject data, String serverMsg);

    /**
     * 余额信息更新
     */
    void onWalletInfoUpdate(WalletInfo walletInfo);


}
