/*
 * Presenter for a WalletView. It sends an auction priority card through AuctionModel and loads the
 * current user's wallet through ChargeModel. Results reach the view only if getMvpView() is
 * non-null when the callback runs.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import app.room.view.WalletView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.AuctionModel;
import com.ixrovio.tmxq.ui.me.charge.model.ChargeModel;

public class AuctionPriorityChannelPresenter extends BaseMvpPresenter<WalletView> {

    /**
     * A single AuctionModel per presenter, reused by every sendPriorityCard call.
     */
    private AuctionModel model=new AuctionModel();

    /**
     * 发送优先卡
     */
    public void sendPriorityCard(long roomId, long uid, int type){
        // The priority card is sent through AuctionModel. The
        // wallet refresh and the toast both run only while a view is attached, so a success after
        // detach skips the refresh.
        model.sendPriorityCard(roomId, uid, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getMvpView()!=null){
                    // Only success asks IPayCore to refresh the user's wallet. A failure leaves
                    // the wallet untouched and shows the errorMsg it receives.
                    CoreManager.getCore(IPayCore.class).updateMyselfWalletInfo();
                    getMvpView().showToast(XChatApplication.getResString(R.string.send_success));
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getMvpView()!=null){
                    getMvpView().showToast(errorMsg);
                }
            }
        });
    }


    /**
     * Queries the wallet for the logged-in uid, creating a new ChargeModel on each call. Failures
     * are ignored, so the view keeps whatever wallet it last showed.
     */
    public void loadWalletInfo() {
        new ChargeModel().queryWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid(), new ResultCallback<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo walletInfo) {
                if (getMvpView() != null) {
                    getMvpView().showWalletInfo(walletInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }
}
