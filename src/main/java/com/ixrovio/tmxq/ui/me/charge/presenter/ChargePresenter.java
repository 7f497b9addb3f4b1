/*
 * Drives the recharge screen. It loads the banner, the product list, first-recharge status and
 * user and wallet info, and it runs the purchase steps against the server, reporting results to a
 * ChargeView. A purchase starts with requestCharge, whose order id reaches the view through
 * onRechargeCreated. It then goes through checkOrder, which sends the billing token and signature
 * for verification and reports onCheckOrderResult. loadChargeList shows products only after
 * GoogleBillingManager has queried their SKU details. Most callbacks return early when getMvpView
 * is null.
 */
package com.ixrovio.tmxq.ui.me.charge.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.ChargeBeanResult;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import billing.GoogleBillingManager;
import com.ixrovio.tmxq.ui.me.charge.model.ChargeModel;
import com.ixrovio.tmxq.ui.me.charge.view.ChargeView;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The inherited model is replaced in the constructor by a ChargeModel, which provides
 * getCurrentUserInfo and queryFirstRecharge to this presenter.
 */
public class ChargePresenter extends PayPresenter<ChargeView> {

    public ChargePresenter() {
        model = new ChargeModel();
    }

    /**
     * Sends the same parameters as ChargeModel.checkOrder but reports to the view. A network error
     * calls showPayFailed. A response counts as verified only if it is non-null and isSuccess;
     * otherwise onCheckOrderResult(false, orderId) is called.
     */
    public void checkOrder(Context context, final String orderId, String token, String signature) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("orderId", orderId);//订单号
        params.put("signtureData", token);//服务器验证信息
        params.put("signture", signature);//签名
        params.put("clientIp", NetworkUtils.getIpAddress(context));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.checkOrder(), params, new OkHttpManager.TypedCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The failure is logged only when a view is attached, so a detached view also
                // loses the log line.
                if (getMvpView() != null) {
                    getMvpView().showPayFailed();
                    LogUtil.i("GoogleBillingManager","校验订单异常：orderId=="+orderId+"_failmsg:"+e.getMessage());
                }
            }

            /**
             * 校验订单请求完成
             */
            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    LogUtil.i("GoogleBillingManager","校验订单成功： orderId=="+orderId);
                    getMvpView().onCheckOrderResult(true,orderId);
                } else {
                    getMvpView().onCheckOrderResult(false,orderId);
                    LogUtil.i("GoogleBillingManager","校验订单出错："+(response != null ? response.getMessage() : null)+"&orderId=="+orderId);
                }
            }
        });
    }

    /**
     * Only the default params are sent, with no uid or ticket, and errors are ignored, so a failed
     * banner load leaves the view untouched.
     */
    public void loadChargeBanner() {
        Map<String, String> params = RequestParams.getDefaultParams();

        OkHttpManager.getInstance().postForCallback(ServerUrls.chargeBanner(), params, new OkHttpManager.TypedCallback<ServiceResult<GameBannerEnitity>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<GameBannerEnitity> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    getMvpView().showBanner(response.getData());
                }
            }
        });
    }

    public void loadChargeList() {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // The list is requested for channelType "2", and its chargeProdId values are used below as
        // Google SKU ids.
        params.put("channelType", "2");
        OkHttpManager.getInstance().getForCallback(ServerUrls.getChargeList(), params, new OkHttpManager.TypedCallback<ChargeBeanResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showChargeError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ChargeBeanResult response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // A successful response with null or empty data calls neither
                        // showChargeList nor showChargeError, so the view gets no callback.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            //合成查询的id集合
                            List<String> skuIdList = new ArrayList<>();
                            for (int i = 0; i < response.getData().size(); i++) {
                                ChargeBean bean = response.getData().get(i);
                                skuIdList.add(bean.chargeProdId);
                            }
                            // The list is shown once the SKU query finishes, whether or not
                            // isSuccess is true; the result is only logged.
                            GoogleBillingManager.INSTANCE.querySkuDetails(skuIdList, isSuccess -> {
                                LogUtil.d("getChargeList--querySkuDetails isSuccess:"+isSuccess);
                                if (getMvpView() != null) {
                                    getMvpView().showChargeList(response.getData());
                                }
                            });
                        }
                    }
                    // This is separate from the success branch above, so a failed response reports
                    // the server message once the view is checked.
                    if (!response.isSuccess() && getMvpView() != null) {
                        getMvpView().showChargeError(response.getMessage());
                    }
                } else if (getMvpView() != null) {
                    // A null response falls back to the app's system_error string.
                    getMvpView().showChargeError(XChatApplication.getResString(R.string.system_error));
                }
            }
        });
    }

    public void loadUserInfo() {
        // getMvpView is used here without a null check, so this must be called while a view is
        // attached, at least when a profile is cached.
        UserInfo userInfo = model.getCurrentUserInfo();
        if (userInfo != null) {
            getMvpView().showUserInfo(userInfo);
        }
        LogUtil.d("loadUserInfo->refreshWalletInfo");
        // The wallet refresh runs even when no cached profile was found.
        refreshWalletInfo(false);
    }

    public void loadFirstCharge() {
        // ChargeModel already turns non-success responses into onError, and errors are only
        // printed here, so the view hears nothing on failure.
        model.queryFirstRecharge(new OkHttpManager.TypedCallback<ServiceResult<QueryFirstBean>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                if (getMvpView() == null) {
                    return;
                }

                if (response != null && response.isSuccess()) {
                    getMvpView().queryFirst(response.getData());
                }
            }
        });
    }

    /**
     * 请求google支付的充值id
     */
    public void requestCharge(Context context, String skuId) {
        // The server creates the recharge order for the chosen SKU. A successful response's data
        // is the order id passed to onRechargeCreated; any other outcome calls showPayFailed.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("chargeProdId", skuId);
        params.put("clientIp", NetworkUtils.getIpAddress(context));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.requestCharge(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showPayFailed();
                }
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    getMvpView().onRechargeCreated(response.getData());
                } else {
                    getMvpView().showPayFailed();
                }
            }
        });
    }
}
