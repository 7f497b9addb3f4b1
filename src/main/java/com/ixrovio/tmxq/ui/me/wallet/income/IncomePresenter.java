/*
 * Loads the signed-in user's wallet over HTTP and passes either the wallet data or an error
 * message to the attached income view. It also forwards click ids back to the view, which does the
 * actual navigation.
 */
package com.ixrovio.tmxq.ui.me.wallet.income;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.result.WalletInfoResult;
import com.ixrovio.tmxq.ui.me.MeModel;
import com.ixrovio.tmxq.ui.me.charge.presenter.PayPresenter;

import java.util.Map;

public class IncomePresenter extends PayPresenter<IncomeView> {

    public IncomePresenter() {
        new MeModel();
    }

    /**
     * The presenter only relays the view id, so the view's navigateTo decides what each id opens.
     */
    public void dispatchClick(int viewId) {
        getMvpView().navigateTo(viewId);
    }

    /**
     * 加载钱包信息
     **/
    public void loadWalletInfo() {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The current uid and ticket from the auth core identify whose wallet the server returns.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("Cache-Control", "no-cache");
        LogUtil.d("purse/query:loadWalletInfo");
        // The callback fires asynchronously, so the view may have detached by then, which is why
        // each branch checks getMvpView() before touching it.
        OkHttpManager.getInstance().getForCallback(ServerUrls.getWalletInfo(), params, new OkHttpManager.TypedCallback<WalletInfoResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showWalletError(e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult response) {
                // A null response changes nothing on screen, while a non-success response shows
                // the server's error message.
                if (response == null || !response.isSuccess()) {
                    if (getMvpView() != null && response != null) {
                        getMvpView().showWalletError(response.getErrorMessage());
                    }
                } else {
                    // A successful response without data is ignored, leaving the previously shown
                    // balance in place.
                    if (getMvpView() != null && response.getData() != null) {
                        getMvpView().showWalletInfo(response.getData());
                    }
                }
            }
        });
    }


}
