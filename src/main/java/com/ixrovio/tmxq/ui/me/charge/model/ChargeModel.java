/*
 * Sends payment requests for the logged-in user through OkHttpManager, each built from
 * RequestParams defaults plus the uid and ticket read from IAuthCore. checkOrder posts a purchase
 * for server verification and only logs the outcome. queryWalletInfo fetches the wallet, stores it
 * in IPayCore and forwards it to a ResultCallback. refreshWalletInfo and queryFirstRecharge hand
 * results to a caller-supplied TypedCallback, and the latter passes on only successful responses.
 * getCurrentUserInfo reads the cached profile from IUserCore without any request.
 */
package com.ixrovio.tmxq.ui.me.charge.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.result.WalletInfoResult;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.Map;

/**
 * 支付共用的功能类
 */
public class ChargeModel extends BaseMvpModel {

    /**
     * 校验google订单
     */
    public void checkOrder(Context context, final String orderId, String token, String signature) {

        LogUtil.d("checkOrder orderId:" + orderId);

        // ChargePresenter.checkOrder sends the same parameters, but this version reports nothing
        // back to a caller; the outcome appears only in the log.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("orderId", orderId);//订单号
        params.put("signtureData", token);//服务器验证信息
        params.put("signture", signature);//签名
        // The context is used only to read the device IP for clientIp.
        params.put("clientIp", NetworkUtils.getIpAddress(context));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().postForCallback(ServerUrls.checkOrder(), params, new OkHttpManager.TypedCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                LogUtil.d("checkOrder onError");
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                // A null response is logged the same way as a failed one.
                if (response != null) {
                    LogUtil.d("checkOrder onResponse.isSuccess:" + response.isSuccess());
                } else {
                    LogUtil.d("checkOrder onResponse.isSuccess:false");
                }
            }
        });
    }

    /**
     * 查询钱包信息
     */
    public void queryWalletInfo(long uid, ResultCallback<WalletInfo> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        LogUtil.d("purse/query ss:getWalletInfos");
        OkHttpManager.getInstance().getForCallback(ServerUrls.getWalletInfos(), params, new OkHttpManager.TypedCallback<WalletInfoResult>() {
            @Override
            public void onError(Exception e) {
                // Network failures reach the caller as code -1 with the exception's message.
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult walletInfoResult) {
                // This return comes before the cache write, so without a callback the wallet cache
                // in IPayCore is not updated either.
                if (callback == null) {
                    return;
                }
                // A null result triggers neither onSuccess nor onFail, so the caller gets no
                // answer at all.
                if (walletInfoResult != null) {
                    if (walletInfoResult.isSuccess()) {
                        // The cache is written only when data is present, but onSuccess is still
                        // called on success even if the data is null.
                        if (walletInfoResult.getData() != null) {
                            //更新钱包缓存
                            CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(walletInfoResult.getData());
                        }
                        callback.onSuccess(walletInfoResult.getData());
                    } else {
                        callback.onFail(walletInfoResult.getCode(), walletInfoResult.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Looks up the logged-in uid in IUserCore's cache; no request is made.
     */
    public UserInfo getCurrentUserInfo() {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        return CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
    }

    /**
     * shouldRefresh picks the Cache-Control value: true gives "no-cache" and false gives
     * "max-stale".
     */
    public void refreshWalletInfo(boolean shouldRefresh, OkHttpManager.TypedCallback<WalletInfoResult> callback) {
        String cathe;
        if(shouldRefresh) {
            cathe = "no-cache";
        } else {
            cathe = "max-stale";
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // The cache directive is added to the same params map as uid and ticket rather than set
        // separately.
        params.put("Cache-Control", cathe);
        LogUtil.d("purse/query:refreshWalletInfo");
        // This uses ServerUrls.getWalletInfo(), not the getWalletInfos() endpoint of
        // queryWalletInfo, and passes the callback on unchanged, with no null check and no cache
        // update.
        OkHttpManager.getInstance().getForCallback(ServerUrls.getWalletInfo(), params, callback);
    }

    public void queryFirstRecharge(OkHttpManager.TypedCallback<ServiceResult<QueryFirstBean>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid",  String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // The caller's callback is wrapped so that a non-success response arrives as onError with
        // the server message; a null response produces no call.
        OkHttpManager.getInstance().getForCallback(ServerUrls.queryFirst(), params, new OkHttpManager.TypedCallback<ServiceResult<QueryFirstBean>>() {
            @Override
            public void onError(Exception e) {
                if(callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                if (callback == null) {
                    return;
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onResponse(response);
                    } else {
                        callback.onError(new Exception(response.getMessage()));
                    }
                }
            }
        });
    }
}
