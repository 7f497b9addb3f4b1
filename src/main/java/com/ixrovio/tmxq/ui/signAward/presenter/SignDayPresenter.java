/*
 * Issues three GET requests through HttpManager for the sign-in feature: performing the sign-in,
 * loading sign-in info, and loading award records. Each builds the common parameters, adds the
 * current uid and ticket from IAuthCore, and forwards the data of a successful ServiceResult to
 * the matching SignDayView callback. Unsuccessful responses and errors produce no view call, so
 * the view hears nothing in those cases.
 */
package com.ixrovio.tmxq.ui.signAward.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.ui.signAward.model.SignDayBean;
import com.ixrovio.tmxq.ui.signAward.model.SignDayResultBean;
import com.ixrovio.tmxq.ui.signAward.model.SignRewardBean;

import java.util.List;
import java.util.Map;

import mvp.SignDayView;

/**
 * 签到奖励
 */
public class SignDayPresenter extends BasePresenter<SignDayView> {
    //领取签到奖励
    public void requestSignIn() {
        Map<String, String> param = HttpManager.commonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // With a uid of 0 the method returns before any request is made, so the view gets no
        // callback at all.
        if (0 == currentUid) {
            return;
        }
        // The uid is sent as decimal text, for example 10023 becomes "10023", because the
        // parameter map holds only strings.
        param.put("uid", currentUid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");

        HttpManager.getInstance().get(UrlConstants.signinDay(), param, new HttpManager.HttpCallback<ServiceResult<SignDayResultBean>>() {
            @Override
            public void onResponse(ServiceResult<SignDayResultBean> response) {
                // Both an attached view and isSuccess() are required before onSignResult is called
                // with the response data.
                if (getMvpView() != null) {
                    if (response.isSuccess()) {
                        getMvpView().onSignResult(response.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    //签到入口
    public void requestSignInfo() {
        Map<String, String> param = HttpManager.commonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        if (0 == currentUid) {
            return;
        }
        param.put("uid", currentUid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");

        // Same parameters as requestSignIn; only the URL and the response type, a SignDayBean
        // delivered to onSignInfo, differ.
        HttpManager.getInstance().get(UrlConstants.getSignInfo(), param, new HttpManager.HttpCallback<ServiceResult<SignDayBean>>() {
            @Override
            public void onResponse(ServiceResult<SignDayBean> response) {
                if (getMvpView() != null) {
                    if (response.isSuccess()) {
                        getMvpView().onSignInfo(response.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    //领取记录
    public void requestAwardRecords() {
        Map<String, String> param = HttpManager.commonParams();
        long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        if (0 == currentUid) {
            return;
        }
        param.put("uid", currentUid + "");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");

        // The data is a list of SignRewardBean passed whole to onRewardList; the presenter neither
        // filters nor sorts it.
        HttpManager.getInstance().get(UrlConstants.awardRecords(), param, new HttpManager.HttpCallback<ServiceResult<List<SignRewardBean>>>() {
            @Override
            public void onResponse(ServiceResult<List<SignRewardBean>> response) {
                if (getMvpView() != null) {
                    if (response.isSuccess()) {
                        getMvpView().onRewardList(response.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
