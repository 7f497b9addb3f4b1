/*
 * Callbacks ChargePresenter uses to send recharge-screen results to the UI: errors, user info, the
 * banner, first-recharge data, the product list, and created and verified order ids. Wallet
 * callbacks come from PayView.
 */
package com.ixrovio.tmxq.ui.me.charge.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

public interface ChargeView extends PayView {

    void showChargeError(String message);

    void showPayFailed();

    void onRechargeCreated(String orderId);

    void showUserInfo(UserInfo userInfo);

    void onCheckOrderResult(Boolean result, String orderId);

    void showBanner(GameBannerEnitity data);

    void queryFirst(QueryFirstBean data);

    void showChargeList(List<ChargeBean> data);
}
