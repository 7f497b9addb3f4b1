/*
 * Runs the first-charge purchase flow against the server and the store billing client, and reports
 * results only through FirstChargeView callbacks. loadChargeList fetches the charge products, has
 * the store query details for their product ids, and then gives the list to the view.
 * requestCharge posts the chosen product id and hands the returned order info to the view.
 * checkOrder posts an order id with its signature data for server verification, and on success
 * removes the matching purchase from the local wallet cache before it reports. Every request adds
 * the current uid and ticket from the auth core to the common params, and each callback checks
 * getMvpView because the view can detach while a request is in flight.
 */
package com.ixrovio.tmxq.ui.firstcharge;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.bean.ChargeBeanResult;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import billing.GoogleBillingManager;
import params.CommonParams;

public class FirstChargePresenter extends BasePresenter<FirstChargeView> {

    /**
     * 请求充值列表
     */
    public void loadChargeList() {
        // The store connection the product query below and a purchase go through, made once for the app.
        GoogleBillingManager.INSTANCE.initBilling(XChatApplication.Companion.getInstance());
        // Common params come first, so the uid and ticket below replace any keys of the same name.
        Map<String, String> param = CommonParams.getCommonParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // A fixed channel type is sent with every list request.
        param.put("channelType", "2");

        HttpManager.getInstance().get(UrlConstants.getChargeList(), param, new HttpCallback<ChargeBeanResult>() {


            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    // The toast shows only while a view is attached, so an error after the screen
                    // closes is printed to the log only.
                    ToastExtKt.toastShort(e.getMessage());
                }
            }

            @Override
            public void onResponse(ChargeBeanResult chargeBeanResult) {
                if (chargeBeanResult != null) {
                    // Only a successful, non-empty list moves on to the store query. A successful
                    // response with an empty list shows nothing and gives no toast.
                    if (chargeBeanResult.isSuccess() && chargeBeanResult.getData() != null && !chargeBeanResult.getData().isEmpty()) {
                        // The product ids are collected in the server's order, one for each charge
                        // item, and duplicates are kept.
                        List<String> chargeProdIdList = new ArrayList<>();
                        for (int i = 0; i < chargeBeanResult.getData().size(); i++) {
                            chargeProdIdList.add(chargeBeanResult.getData().get(i).chargeProdId);
                        }
                        // The view gets the server list whether or not the store query succeeded.
                        // isSuccess is only logged.
                        GoogleBillingManager.INSTANCE.querySkuDetails(chargeProdIdList, isSuccess -> {

                            LogUtil.d("getChargeList--querySkuDetails isSuccess:" + isSuccess);
                            if (getMvpView() != null) {
                                getMvpView().showChargeList(chargeBeanResult.getData());
                            }
                        });
                    }

                    // This check is separate from the one above so that a failed response shows
                    // the server's message. A successful but empty list matches neither branch.
                    if (!chargeBeanResult.isSuccess()) {
                        if (getMvpView() != null) {
                            ToastExtKt.toastShort(chargeBeanResult.getMessage());
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        // A null response gets a generic localized error instead of a server
                        // message.
                        ToastExtKt.toastShort(XChatApplication.Companion.getStringRes(R.string.system_error));
                    }
                }

            }
        });
    }

    /**
     * 请求充值
     */
    public void requestCharge(Context context, String id) {
        Map<String, String> param = CommonParams.getCommonParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("chargeProdId", id);
        // The device's local IP address goes to the server with the charge request.
        param.put("clientIp", NetworkUtils2.getLocalIpAddress(context));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

        HttpManager.getInstance().postCall(UrlConstants.requestCharge(), param, new HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    ToastExtKt.toastShort(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                // The method returns before any branch when the view is gone, so the failure toast
                // is skipped here, unlike in onError.
                if (getMvpView() == null) return;
                // A null response is dropped silently: neither showOrderInfo nor the failure
                // callback runs.
                if (response != null) {
                    if (response.isSuccess()) {
                        getMvpView().showOrderInfo(response.getData());
                    } else {
                        // The view is told first, so it can reset its purchase state, and then the
                        // server message is shown.
                        getMvpView().getChargeOrOrderInfoFail();
                        ToastExtKt.toastShort(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 校验订单
     */
    public void checkOrder(Context context, String orderId, String signtureData, String signture) {
        Map<String, String> param = CommonParams.getCommonParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("orderId", orderId);
        param.put("signtureData", signtureData);
        param.put("signture", signture);
        param.put("clientIp", NetworkUtils2.getLocalIpAddress(context));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

        HttpManager.getInstance().postCall(UrlConstants.checkOrder(), param, new HttpCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    // This logs under the billing manager's tag so that verification failures
                    // appear next to the purchase logs.
                    LogUtil.i("GoogleBillingManager", "校验订单异常：orderId==" + orderId + "_failmsg:" + e.getMessage());
                    ToastExtKt.toastShort("checkOrder:" + e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                if (getMvpView() == null) return;
                if (response != null && response.isSuccess()) {
                    LogUtil.i("GoogleBillingManager", "校验订单成功： orderId==" + orderId);
                    // The cache entry is matched by purchase signature, not by order id, so the
                    // signature is passed here.
                    removeWalletOrderRecord(signture);
                    getMvpView().onCheckOrderResult(true, orderId);
                } else {
                    getMvpView().onCheckOrderResult(false, orderId);
                    // The message lookup allows for a null response, which arrives here as a
                    // failure.
                    LogUtil.i("GoogleBillingManager", "校验订单出错：" + (response != null ? response.getMessage() : null) + "&orderId==" + orderId);
                }
            }
        });
    }

    /**
     * Removes at most one cached purchase, the first whose signature equals the given string, and
     * saves the list only when a match is found. Other matching duplicates stay. The break is
     * needed because remove shifts later items down while size keeps its old value, so the loop
     * would read past the end.
     */
    private void removeWalletOrderRecord(String orderId) {
        List<Purchase> walletOrderRecordList = DemoCache.readWalletOrderRecord();

        int size = walletOrderRecordList.size();
        for (int i = 0; i < size; i++) {
            String json = walletOrderRecordList.get(i).getSignature();
            if (json != null && json.equals(orderId)) {
                walletOrderRecordList.remove(i);
                DemoCache.saveWalletOrderRecord(walletOrderRecordList);
                break;
            }
        }
    }

}
