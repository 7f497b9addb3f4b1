/*
 * Requests a gift package through SignAwardModel.receiveNewsBigGift and passes the outcome to an
 * attached SignAwardTipsView through onRecvResult or onError. Unlike SignAwardDaysPresenter, it
 * notifies the view first and only then asks IGiftCore to reload gift infos.
 */
package com.ixrovio.tmxq.ui.signAward.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardModel;
import com.ixrovio.tmxq.ui.signAward.model.RecvNewsGiftPkgResult;

import contract.SignAwardTipsView;

/**
 * 领取礼物提示
 */
public class SignAwardTipsPresenter extends BasePresenter<SignAwardTipsView> {

    private SignAwardModel giftApi;

    public SignAwardTipsPresenter() {
        super();
        giftApi = new SignAwardModel();
    }

    /**
     * All five arguments are forwarded unchanged to the model; nothing here checks their values.
     */
    public void receiveNewsBigGift(int giftPkgId, long uid, long roomUid, int roomType, long signInDay) {
        LogUtil.d("receiveNewsBigGift");

        giftApi.receiveNewsBigGift(giftPkgId, uid, roomUid, roomType, signInDay, new ErrorCallback<RecvNewsGiftPkgResult>() {
            @Override
            public void onSuccess(String response, RecvNewsGiftPkgResult result) {
                if (getMvpView() == null) {
                    return;
                }

                // A null result is reported as the localized network_error text rather than
                // reaching onRecvResult, so the view never receives a null result from this path.
                if (result == null) {
                    getMvpView().onError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    return;
                }

                getMvpView().onRecvResult(result);

                CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() == null) {
                    return;
                }

                getMvpView().onError(msg);
            }
        });
    }

}
