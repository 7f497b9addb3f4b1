/*
 * Asks the server, through SignAwardModel, to grant the consecutive sign-in gift and reports the
 * outcome to an attached SignAwardDaysView. On success it refreshes the gift list held by
 * IGiftCore before calling showSignSuccess; a null result or a failure both end in showSignError.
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
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;

import contract.SignAwardDaysView;

/**
 * 连续签到
 */
public class SignAwardDaysPresenter extends BasePresenter<SignAwardDaysView> {

    /**
     * Created once in the constructor, so each request from this presenter reuses the same model
     * instance.
     */
    private SignAwardModel awardApi;

    public SignAwardDaysPresenter() {
        super();
        awardApi = new SignAwardModel();
    }

    /// 领取连续签到的礼物
    public void receiveSignInGift() {
        LogUtil.d("receiveSignInGift");
        awardApi.receiveSignInGift(new ErrorCallback<SignAwardResult>() {
            @Override
            public void onSuccess(String response, SignAwardResult result) {
                // With no view attached the result is dropped and no gift refresh is requested.
                if (getMvpView() == null) {
                    return;
                }

                // A success with a null body is treated as a network error and shown with the
                // localized network_error text.
                if (result == null) {
                    getMvpView().showSignError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    return;
                }

                CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
                getMvpView().showSignSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() == null) {
                    return;
                }

                getMvpView().showSignError(msg);
            }
        });
    }
}
