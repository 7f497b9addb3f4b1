/*
 * Callback view for wallet screens: reports refreshed wallet info, failed requests with a message,
 * and a recharge outcome with its JSON payload and message.
 */
package app.color;

import com.google.gson.JsonObject;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

public interface WalletView<T extends BasePresenter> extends MvpView {
    void onWalletInfoUpdate(WalletInfo walletInfo);

    void onRequestFailed(String errorMessage);

    void onRechargeResult(boolean b, JsonObject jsonObject, String message);
}
