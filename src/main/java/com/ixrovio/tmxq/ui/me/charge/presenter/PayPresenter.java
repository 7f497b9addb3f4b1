/*
 * Sends charge requests to the server with the uid and ticket from the auth core and routes each
 * response to the attached view, either through chargeView() or through a PayView type check. On
 * the charge path, requestCharge obtains order data and checkOrder reports a purchase back with
 * its original JSON and signature. A verified purchase is also removed from the DemoCache order
 * record. Wallet data comes through PayModel, is cached in walletInfo, and is broadcast to
 * IUserClient listeners.
 */
package com.ixrovio.tmxq.ui.me.charge.presenter;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.ChargeBeanResult;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.result.WalletInfoResult;
import com.pelridor.xchat_core.user.IUserClient;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.charge.model.ChargeModel;
import com.ixrovio.tmxq.ui.me.charge.view.PayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.CommonParams;
import data.pay.PayModel;
import app.pay.ChargeView;

/**
 * Presenter for charging: loads products, creates orders, verifies purchases and refreshes the
 * wallet. Every response checks getMvpView() for null, because the view may be gone by the time it
 * arrives. Two kinds of view use it: the charge screens (ChargeView), which get every call, and
 * the wallet, income and exchange screens (PayView), which only load the wallet.
 */
public class PayPresenter<T extends MvpView> extends BasePresenter<T> {

    /**
     * Source of wallet data for refreshWalletInfo; the force flag is passed to it unchanged.
     */
    protected PayModel walletModel;
    protected ChargeModel model;
    /**
     * Last wallet data from a successful refresh. It stays null until one arrives and is stored
     * even when no view is attached.
     */
    protected WalletInfo walletInfo;

    public PayPresenter() {
        walletModel = new PayModel();
        model = new ChargeModel();
    }

    /**
     * Unchecked cast: callers reach it only after a null view check and rely on the attached view
     * being a ChargeView. refreshWalletInfo tests for PayView first, so wallet screens never take
     * this path there.
     */
    private ChargeView chargeView() {
        return (ChargeView) getMvpView();
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void loadWalletInfo(boolean force) {
        refreshWalletInfo(force);
    }

    /**
     * Static entry used by the checkOrder callback to delete the cached purchase whose signature
     * matches the given id.
     */
    static void removeOrder(PayPresenter payPresenter, String googleOrderId) {
        payPresenter.removeOrderRecord(googleOrderId);
    }

    /**
     * Removes only the first stored purchase whose signature equals the id, and saves the list only when
     * a match was found; no match leaves the cache untouched.
     */
    private void removeOrderRecord(String googleOrderId) {
        List<Purchase> purchaseList = DemoCache.readWalletOrderRecord();
        for (int i = 0; i < purchaseList.size(); i++) {
            Purchase purchaseM = purchaseList.get(i);
            // The signature is checked for null first, so stored records without it are skipped instead of
            // throwing.
            if (purchaseM.getSignature() != null && purchaseM.getSignature().equals(googleOrderId)) {
                // The loop stops right after the remove, because only the first match is deleted
                // and the later indices have shifted.
                purchaseList.remove(i);
                DemoCache.saveWalletOrderRecord(purchaseList);
                break;
            }
        }
    }

    /**
     * 检查订单是否成功
     *
     * @param context
     * @param purchase 订单记录
     */
    public void checkOrder(Context context, final String orderId, final Purchase purchase) {
        // The server verifies the purchase from its original JSON and signature, while uid, ticket
        // and client IP identify the caller.
        Map<String, String> params = CommonParams.createParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("orderId", orderId);
        params.put("signtureData", purchase.getOriginalJson());
        params.put("signture", purchase.getSignature());
        params.put("clientIp", NetworkUtils2.getLocalIpAddress(context));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.checkOrder(), params, new HttpManager.HttpCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                // Network failures are only logged: the view gets no onCheckOrderResult and the
                // purchase stays in the cached record.
                LogUtil.e("check order : " + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> orderInfoResult) {
                // If the view is gone, the callback returns before removing anything, so even a
                // verified purchase stays cached.
                if (getMvpView() == null)
                    return;
                if (orderInfoResult != null && orderInfoResult.isSuccess()) {
                    // The record is removed before the view is told, keyed by the purchase
                    // signature, so any success the view receives is already out of the cache.
                    removeOrder(PayPresenter.this, purchase.getSignature());
                    chargeView().onCheckOrderResult(true, purchase, orderId);
                } else {
                    chargeView().onCheckOrderResult(false, purchase, orderId);
                }
            }
        });
    }

    /**
     * Credentials come from the auth core when it exists. Otherwise they come from DemoCache: the
     * cached account's uid (left out when no account is cached) and the first cached ticket, while
     * the ticket key is always put.
     */
    public void loadChargeList() {
        Map<String, String> param = CommonParams.createParams();
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            String ticket = "";
            if (accountInfo != null) {
                param.put("uid", "" + accountInfo.getUid());
            }
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                ticket = ticketInfo.getTickets().get(0).getTicket();
            }
            param.put("ticket", ticket);

        }
        param.put("channelType", "2");
        HttpManager.getInstance().get(UrlConstants.getChargeList(), param, new HttpManager.HttpCallback<ChargeBeanResult>() {
            @Override
            public void onResponse(ChargeBeanResult chargeBeanResult) {
                if (chargeBeanResult != null) {
                    // Only a successful, non-empty list reaches onChargeListLoaded. A successful
                    // but null or empty list shows nothing and reports no error.
                    if (chargeBeanResult.isSuccess() && chargeBeanResult.getData() != null
                            && !chargeBeanResult.getData().isEmpty()) {
                        List<String> codes = new ArrayList<>();
                        for (int i = 0; i < chargeBeanResult.getData().size(); i++) {
                            ChargeBean item = chargeBeanResult.getData().get(i);
                            codes.add(item.chargeProdId);
                        }

                        if (getMvpView() != null)
                            chargeView().onChargeListLoaded(chargeBeanResult.getData());
                    }

                    // Server failures and network errors pass their message to
                    // onChargeOrderSuccess, and a null result passes the system_error string
                    // instead.
                    if (!chargeBeanResult.isSuccess() && getMvpView() != null) {
                        chargeView().onChargeOrderSuccess(chargeBeanResult.getMessage());
                    }
                } else {
                    if (getMvpView() != null){
                        chargeView().onChargeOrderSuccess(XChatApplication.getStringRes(R.string.system_error));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();

                if (getMvpView() != null){
                    chargeView().onChargeOrderSuccess(e.getMessage());
                }
            }
        });
    }

    /**
     * The callback picks the view by type: a PayView gets showWalletInfo or showWalletError, and
     * any other attached view is treated as a ChargeView.
     */
    public void refreshWalletInfo(boolean force) {
        LogUtil.d("refreshWalletInfo:payModel");
        walletModel.refreshWalletInfo(force, new HttpManager.HttpCallback<WalletInfoResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() instanceof PayView) {
                    ((PayView) getMvpView()).showWalletError(e.getMessage());
                } else if (getMvpView() != null){
                    chargeView().showToast(e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult walletInfoResult) {
                // A result counts only if it is non-null, successful and carries data. A null
                // result updates nothing and shows no message.
                if (walletInfoResult != null && walletInfoResult.isSuccess() && walletInfoResult.getData() != null) {
                    walletInfo = walletInfoResult.getData();
                    if (getMvpView() instanceof PayView)
                        ((PayView) getMvpView()).showWalletInfo(walletInfoResult.getData());
                    else if (getMvpView() != null)
                        chargeView().onWalletInfoLoaded(walletInfoResult.getData());
                    // The broadcast runs whether or not a view is attached, so other IUserClient
                    // listeners still receive the new wallet.
                    CoreNotifier.notifyClients(IUserClient.class, "onRefreshWalletInfo", walletInfoResult.getData());
                }else{
                    if (getMvpView() instanceof PayView && walletInfoResult != null) {
                        ((PayView) getMvpView()).showWalletError(walletInfoResult.getErrorMessage());
                    } else if (getMvpView() != null && walletInfoResult != null){
                        chargeView().showToast(walletInfoResult.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取充值或者订单信息
     */
    public void requestCharge(Context context, final String chargeProdId) {
        Map<String, String> param = CommonParams.createParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("chargeProdId", chargeProdId);
        param.put("clientIp", NetworkUtils2.getLocalIpAddress(context));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.requestCharge(), param, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // Network errors and unsuccessful or null results both end in
                // getChargeOrOrderInfoFail. This path has its own view check because it does not
                // share the early return in onResponse.
                if (getMvpView() != null){
                    chargeView().getChargeOrOrderInfoFail();
                }
            }
            @Override
            public void onResponse(ServiceResult<String> chargeOrderInfo) {

                if (getMvpView() == null)
                    return;

                if (chargeOrderInfo != null && chargeOrderInfo.isSuccess()) {
                    // The product id captured by the callback is handed back with the order data,
                    // so the view can tell which product the order belongs to.
                    chargeView().onChargeOrderCreated(chargeOrderInfo.getData(),chargeProdId);
                } else {
                    chargeView().getChargeOrOrderInfoFail();
                }
            }
        });
    }
}
