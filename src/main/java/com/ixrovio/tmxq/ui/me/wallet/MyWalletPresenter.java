/*
 * Wallet-screen presenter that builds the uid and ticket request parameters, fetches the recharge
 * package list and the banner list, and reports the results back to MyWalletView. Wallet balances
 * and order checks come from the inherited PayPresenter, and loadWalletInfo only delegates to its
 * refreshWalletInfo. The network callbacks that call the view first check that a view is still
 * attached, since a response can arrive after the screen is gone.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.GameBannerEnitity;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.ChargeBeanResult;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.me.charge.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.CommonParams;

public class MyWalletPresenter extends PayPresenter<MyWalletView> {

    @Override
    public void loadChargeList() {
        Map<String, String> params = CommonParams.getParams();

        // Uses the live auth core when it is available. Otherwise it falls back to the cached
        // account and the first cached ticket, and sends an empty ticket when none is cached.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put(
                "uid",
                String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            if (accountInfo != null) {
                params.put("uid", accountInfo.getUid() + "");
            }

            String ticket = "";
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                ticket = ticketInfo.getTickets().get(0).getTicket();
            }
            params.put("ticket", ticket);
        }
        params.put("channelType", "2");

        HttpManager.getInstance()
                .get(UrlConstants.getChargeList(),
                    params,
                    new HttpManager.HttpCallback<ChargeBeanResult>() {

                        @Override
                        public void onResponse(ChargeBeanResult chargeBeanResult) {
                            // A successful response with an empty or null list calls no view
                            // method at all, so the package list keeps its previous contents.
                            if (chargeBeanResult != null) {
                                if (chargeBeanResult.isSuccess()
                                    && chargeBeanResult.getData() != null
                                    && !chargeBeanResult.getData().isEmpty()) {
                                    List<String> skuProducList = new ArrayList<>();
                                    for(int i = 0; i < chargeBeanResult.getData().size(); i++){
                                        skuProducList.add(chargeBeanResult.getData().get(i).chargeProdId);
                                    }
                                    //获取谷歌支付的商品列表成功
                                    if (getMvpView() != null) {
                                        getMvpView().onChargeListLoaded(chargeBeanResult.getData());
                                    }
                                }
                                // Failure text goes through onChargeOrderSuccess, which the
                                // activity uses to show a toast and clear the package list.
                                if (!chargeBeanResult.isSuccess() && getMvpView() != null) {
                                    getMvpView().onChargeOrderSuccess(chargeBeanResult.getMessage());
                                }
                            } else {
                                // A null body maps to the generic system error string.
                                if (getMvpView() != null) {
                                    getMvpView().onChargeOrderSuccess(XChatApplication.getStringRes(R.string.system_error));
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().onChargeOrderSuccess(e.getMessage());
                            }
                        }
                    });
    }

    public void loadGameBanners(){
        Map<String, String> params = CommonParams.getParams();

        // Unlike loadChargeList, no request is sent when there is neither an auth core nor a
        // cached account. The ticket is left out, rather than sent empty, when none is cached.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            if (accountInfo == null) {
                return;
            }
            params.put("uid", accountInfo.getUid() + "");

            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                params.put("ticket", ticketInfo.getTickets().get(0).getTicket() + "");
            }
        }

        HttpManager.getInstance().postCall(UrlConstants.chargeBanner(), params, new HttpManager.HttpCallback<ServiceResult<List<GameBannerEnitity>>>() {
            @Override
            public void onResponse(ServiceResult<List<GameBannerEnitity>> serviceResult) {
                if(getMvpView() == null){
                    return;
                }

                // Data is passed on only for a successful result; failures and errors leave the
                // current banners in place.
                if(serviceResult != null && serviceResult.isSuccess()){
                    getMvpView().showGameBanners(serviceResult.getData());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public void dispatchClick(int viewId) {
        getMvpView().onWalletAction(viewId);
    }

    /**
     * Delegates to PayPresenter's refreshWalletInfo with false.
     */
    public void loadWalletInfo() {
        LogUtil.d("loadWalletInfo->refreshWalletInfo");
        refreshWalletInfo(false);
    }
}
