/*
 * Keeps one cached wallet for the signed-in user and tells listeners whenever it changes.
 * Registering in the constructor lets the auth events reach onLogin, which fetches the wallet, and
 * onLogout, which drops it. getWalletInfo can query any uid, but only an answer for the current
 * uid replaces the cache and fires onWalletInfoUpdate; every successful answer also fires
 * onGetWalletInfo. The minus methods lower the cached values in place and clamp them at zero.
 */
package com.pelridor.xchat_core.pay;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.result.WalletInfoResult;

import java.util.Map;

/**
 * The signed-in user's wallet: fetched from the server (/purse/query) on sign-in and on request,
 * kept for the screens, lowered locally right after a payment (gift, debris, beans) until the next
 * fetch. Changes go out to IPayCoreClient.onWalletInfoUpdate.
 */
public class PayCoreImpl extends BaseCoreManager implements IPayCore {
    /**
     * Null until the own wallet is fetched or set, and again after logout; the minus methods do
     * nothing while it is null.
     */
    private WalletInfo walletInfo;

    public PayCoreImpl() {
        CoreNotifier.registerAnnotated(this);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        updateMyselfWalletInfo();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Cleared without telling listeners.
        walletInfo = null;
    }

    @Override
    public void updateMyselfWalletInfo() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        if (authCore != null && authCore.isLogin()) {
            getWalletInfo(authCore.getCurrentUid());
        }
    }

    @Override
    public void getWalletInfo(final long uid) {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // A uid of zero or below is dropped silently, with no fail event.
        if (authCore == null || uid <= 0) {
            return;
        }
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(uid));
        params.put("queryUid", String.valueOf(uid));
        params.put("ticket", authCore.getTicket());
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), params, new HttpManager.HttpCallback<WalletInfoResult>() {
            @Override
            public void onResponse(WalletInfoResult response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Checked when the answer arrives: if the user switched accounts meanwhile,
                    // the old uid's wallet is not stored as the own one.
                    if (uid == authCore.getCurrentUid()) {
                        walletInfo = response.getData();
                        notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
                    }
                    notifyClients(IPayCoreClient.class, "onGetWalletInfo", response.getData());
                } else {
                    // A null answer reports an empty message.
                    notifyClients(IPayCoreClient.class, "onGetWalletInfoFail", response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IPayCoreClient.class, "onGetWalletInfoFail", error.getMessage());
            }
        });
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        // Passing null clears the cache without telling listeners.
        this.walletInfo = walletInfo;
        if (walletInfo != null) {
            notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
        }
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void minusGold(int price) {
        if (walletInfo != null) {
            // Clamped at zero: gold 30 and a price of 50 give 0, not -20. The cached object is
            // changed in place, so anyone holding it from getCurrentWalletInfo sees the new value.
            walletInfo.setGoldNum(Math.max(0, walletInfo.getGoldNum() - price));
            notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
        }
    }

    @Override
    public void minusDebris(int note) {
        if (walletInfo != null) {
            // Same clamp for the debris count.
            walletInfo.setDebrisNum(Math.max(0, walletInfo.getDebrisNum() - note));
            notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
        }
    }

    @Override
    public void minusDouzi(int doziCount) {
        if (walletInfo != null) {
            walletInfo.setPeaNum(Math.max(0, walletInfo.getPeaNum() - doziCount));
            notifyClients(IPayCoreClient.class, "onWalletInfoUpdate", walletInfo);
        }
    }
}
