/*
 * Makes wallet and payment network calls from the shared common parameters plus the current user's
 * uid and auth ticket. checkOrder posts a purchase for server verification and, depending on the
 * response, deletes the matching purchase from the locally cached order list. getWalletInfo and
 * refreshWalletInfo query the same wallet endpoint, but only getWalletInfo stores a successful
 * result in IPayCore and turns replies into ResultCallback calls. queryFirst narrows its
 * HttpCallback so that only successful responses reach onResponse.
 */
package data.pay;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import params.CommonParams;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.result.WalletInfoResult;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;
import java.util.Map;

import com.pelridor.erban.libcommon.listener.ResultCallback;

public class PayModel extends BaseMvpModel {
    /**
     * Removes the first cached purchase whose signature equals signture and saves the list; nothing is
     * written when none matches.
     */
    private void removeOrderRecord(String signture) {
        // Removal at index i happens at most once because break exits right after it, so the
        // shifted indices never cause an entry to be skipped.
        List<Purchase> purchaseList = DemoCache.readWalletOrderRecord();
        for (int i = 0; i < purchaseList.size(); i++) {
            String orderIdTemp = purchaseList.get(i).getSignature();
            if (orderIdTemp != null && orderIdTemp.equals(signture)) {
                purchaseList.remove(i);
                DemoCache.saveWalletOrderRecord(purchaseList);
                break;
            }
        }
    }

    /**
     * packageName is sent as the orderId field, and signtureData and signture are passed through
     * unchanged; signture is later the key for removing the cached purchase.
     */
    public void checkOrder(Context context, String packageName, final String signtureData, final String signture) {
        LogUtil.d("checkOrder orderId:" + packageName);
        Map<String, String> map = CommonParams.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("orderId", packageName);
        map.put("signtureData", signtureData);
        map.put("signture", signture);
        map.put("clientIp", NetworkUtils2.getLocalIpAddress(context));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.checkOrder(), map, new HttpManager.HttpCallback<ServiceResult<JsonObject>>() {

            @Override
            public void onError(Exception e) {
                // Transport errors are only logged, so the cached purchase stays in the list.
                LogUtil.i("PayModel", "checkOrder onError : " + e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<JsonObject> response) {
                if (response != null && response.isSuccess()) {
                    LogUtil.i("PayModel", "checkOrder onResponse.isSuccess:" + response.isSuccess());
                    // 删除成功的订单
                    removeOrderRecord(signture);
                } else if (response != null) {
                    LogUtil.i("PayModel", "checkOrder onResponse.isSuccess:false msg: " + response.getMessage());
                    // A 401 reply keeps the cached purchase, and any other failure code removes it
                    // just as success does. A null response changes nothing.
                    if (response.getCode() != 401) {
                        removeOrderRecord(signture);
                    }
                }
            }
        });
    }

    /**
     * Example: a success reply with data updates IPayCore and then calls onSuccess, while a
     * success reply with null data skips the store but still calls onSuccess(null).
     */
    public void getWalletInfo(long targetUid, final ResultCallback<WalletInfo> callback) {
        Map<String, String> param = CommonParams.commonParams();
        param.put("uid", String.valueOf(targetUid));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        LogUtil.d("purse/query ss:getWalletInfos");
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), param, new HttpManager.HttpCallback<WalletInfoResult>() {

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // Transport failures are reported with code -1 and the exception's message.
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult walletInfoResult) {
                // With a null callback the method returns here, so the wallet info is not stored
                // in IPayCore either.
                if (callback == null) {
                    return;
                }
                // A null result fires neither onSuccess nor onFail.
                if (walletInfoResult != null) {
                    if (walletInfoResult.isSuccess()) {
                        if (walletInfoResult.getData() != null) {
                            CoreNotifier.getCore(IPayCore.class).setCurrentWalletInfo(walletInfoResult.getData());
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
     * When bNoCache is true the value sent is no-cache, and when it is false it is max-stale; the
     * value travels in the parameter map under the Cache-Control key. The raw callback receives
     * the reply unfiltered, and nothing is stored in IPayCore.
     */
    public void refreshWalletInfo(boolean bNoCache, HttpManager.HttpCallback<WalletInfoResult> callback) {
        String cacheControl;
        if (bNoCache) {
            cacheControl = "no-cache";
        } else {
            cacheControl = "max-stale";
        }
        Map<String, String> param = CommonParams.commonParams();
        // When no IAuthCore is registered, a new AuthCoreImpl supplies the uid and ticket instead;
        // the other methods here call getCore without this check.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            AuthCoreImpl authCoreImpl = new AuthCoreImpl();
            param.put("uid", String.valueOf(authCoreImpl.getCurrentUid()));
            param.put("ticket", authCoreImpl.getTicket());
        }
        param.put("Cache-Control", cacheControl);
        LogUtil.d("purse/query:refreshWalletInfo");
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), param, callback);
    }

    public void queryFirst(final HttpManager.HttpCallback<ServiceResult<QueryFirstBean>> callback) {
        Map<String, String> param = CommonParams.commonParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.queryFirst(), param, new HttpManager.HttpCallback<ServiceResult<QueryFirstBean>>() {

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(ServiceResult<QueryFirstBean> response) {
                // A null callback or a null response drops the reply silently.
                if (callback == null) {
                    return;
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onResponse(response);
                    } else {
                        // Failed responses reach the caller through onError as an Exception
                        // carrying the server message, so onResponse only ever sees successes.
                        callback.onError(new Exception(response.getMessage()));
                    }
                }
            }
        });
    }
}
