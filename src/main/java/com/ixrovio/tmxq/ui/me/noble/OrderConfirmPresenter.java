/*
 * Sends the noble purchase and wallet queries for the order page and relays each outcome to the
 * attached WalletView. Both requests start from the shared default params plus the current uid and
 * ticket from the auth core. Every callback first checks that a view is still attached, so replies
 * arriving after detachment are dropped.
 */
package com.ixrovio.tmxq.ui.me.noble;

import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.result.WalletInfoResult;

import java.util.Map;

import params.CommonParams;
import app.color.WalletView;

public class OrderConfirmPresenter extends BasePresenter<WalletView> {
    private final String tag = OrderConfirmPresenter.class.getSimpleName();

    /**
     * payChannel is gold for coin payment or a third-party channel name. roomId is added only when
     * positive, so 0 means no room is sent.
     */
    public void buyNoble(int vipId, String payChannel, int type, long roomId) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("payChannel", payChannel);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        if (roomId>0)
            params.put("roomId", String.valueOf(roomId));
        params.put("vipId", String.valueOf(vipId));
        HttpManager.getInstance().postCall(UrlConstants.getBuyNobleUrl(), params, new HttpManager.HttpCallback<ServiceResult<JsonObject>>() {
            @Override
            public void onError(Exception e) {
                // Network errors report failure with null data and a null message, so the view
                // shows no text.
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onRechargeResult(false, null, null);
                }
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                if (getMvpView() == null) {
                    return;
                }
                // A non-null reply passes its success flag, data and message through unchanged. A
                // null reply becomes a failure with an empty message.
                if (response != null) {
                    getMvpView().onRechargeResult(response.isSuccess(), response.getData(), response.getMessage());
                } else {
                    getMvpView().onRechargeResult(false, null, "");
                }
            }
        });
    }

    /**
     * 加载钱包信息
     */
    public void loadWalletInfo(boolean cacheFirst) {
        // true sends no-cache and false sends max-stale, carried in the params map under the
        // Cache-Control key.
        String cacheContol = cacheFirst?"no-cache":"max-stale";
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("Cache-Control", cacheContol);
        LogUtil.d("purse/query:OrderCon");
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), params, new HttpManager.HttpCallback<WalletInfoResult>() {
            @Override
            public void onError(Exception e) {
                // Passes the exception's message, which may be null.
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult response) {
                if (getMvpView() == null) {
                    return;
                }
                // Only a successful reply with non-null data updates the wallet. Anything else
                // goes to onRequestFailed with the error message, or with empty text for a null
                // reply.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    getMvpView().onWalletInfoUpdate(response.getData());
                } else {
                    getMvpView().onRequestFailed(response == null ? "" : response.getErrorMessage());
                }
            }
        });
    }
}
