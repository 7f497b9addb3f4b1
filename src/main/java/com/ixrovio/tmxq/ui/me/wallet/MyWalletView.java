/*
 * Callbacks MyWalletPresenter uses to reach the wallet screen, adding click, charge list, charge
 * error and banner delivery on top of ChargeView.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.bean.ChargeBean;

import java.util.List;

import app.pay.ChargeView;

public interface MyWalletView extends ChargeView {

    void onWalletAction(int viewId);

    @Override
    void onChargeListLoaded(List<ChargeBean> chargeList);

    @Override
    void onChargeOrderSuccess(String message);

    void showGameBanners(List<GameBannerEnitity> bannerEnitities);

}
