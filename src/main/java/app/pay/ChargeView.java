/*
 * Callbacks through which a charge screen receives its results: the charge options, wallet info, a
 * created order, a Google Play Billing purchase outcome and its order check, plus toast messages
 * and a shared failure notice.
 */
package app.pay;

import com.android.billingclient.api.Purchase;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

import java.util.List;

public interface ChargeView extends MvpView {

    void onChargeListLoaded(List<ChargeBean> chargeList);

    void onWalletInfoLoaded(WalletInfo walletInfo);

    void onChargeOrderCreated(String orderNo, String price);

    void onChargeOrderSuccess(String uid);

    void onPurchaseResult(Boolean aBoolean, Purchase purchase, String productId);

    void showToast(String msg);

    void getChargeOrOrderInfoFail();

    void onCheckOrderResult(boolean success, Purchase purchase, String token);
}
