/*
 * Fetches the data a MeView shows and hands each result to it. The three network loads each start
 * from CommonParams.build, add uid and ticket from IAuthCore, send through HttpManager, and in the
 * callback look up the view with getMvpView, since it may be detached by the time the reply
 * arrives. loadUserInfo reads the signed-in user through UserModel and keeps it in userInfo for
 * showUserInfo; refresh runs that and then the wallet load.
 */
package com.ixrovio.tmxq.ui.me;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.result.WalletInfoResult;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.user.other.SuperRankBean;
import params.CommonParams;

import java.util.List;
import java.util.Map;

public class MePresenter extends BasePresenter<MeView> {

    private UserModel userModel;
    /**
     * Last value read by loadUserInfo; showUserInfo displays it again without re-reading it.
     */
    private UserInfo userInfo;

    public MePresenter() {
        userModel = new UserModel();
    }

    /**
     * 获取勋章列表数据
     */
    public void loadMedalList(long queryUid) {
        Map<String, String> param = CommonParams.build();
        // uid is the signed-in account making the request, while queryUid below is the user whose
        // medals are asked for.
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("queryUid", String.valueOf(queryUid));
        HttpManager.getInstance().postCall(UrlConstants.getUserMedalList(),
            param, new HttpManager.HttpCallback<ServiceResult<List<MedalBean>>>() {
                @Override
                public void onResponse(ServiceResult<List<MedalBean>> response) {
                    if (getMvpView() == null) {
                        return;
                    }
                    // The response is passed on whole with no success or null check, so the view
                    // must handle a failed or empty result itself.
                    getMvpView().showMedalList(response);
                }

                // A network failure is dropped here: the view gets no call and no message.
                @Override
                public void onError(Exception e) {

                }
            });
    }


    /**
     * The top contributors of uid's profile; a failed response shows the server message.
     */
    public void loadAnchorRank(long uid) {
        Map<String, String> param = CommonParams.build();
        // Unlike the other loads, uid here is the argument rather than the signed-in account.
        param.put("uid", String.valueOf(uid));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("type", "1");
        HttpManager.getInstance().get(UrlConstants.getAnchorContributeRankTop(), param, new HttpManager.HttpCallback<ServiceResult<SuperRankBean.DataBean>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<SuperRankBean.DataBean> response) {
                if (getMvpView() == null || response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    getMvpView().onSuperLoaded(response.getData());
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

    public void loadWalletInfo() {
        Map<String, String> param = CommonParams.build();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("Cache-Control", "no-cache");
        LogUtil.d("purse/query:loadWalletInfo");
        HttpManager.getInstance().get(UrlConstants.getWalletInfo(), param, new HttpManager.HttpCallback<WalletInfoResult>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    LogUtil.e("MePresenter", e.getMessage());
                }
            }

            @Override
            public void onResponse(WalletInfoResult response) {
                // On success the view is updated only if it is attached and the data is non-null,
                // but IUserClient listeners get onRefreshWalletInfo either way, even with null
                // data, so other listeners hear of the wallet after this view is gone.
                if (response != null && response.isSuccess()) {
                    if (getMvpView() != null && response.getData() != null) {
                        getMvpView().showWalletInfo(response.getData());
                    }
                    CoreNotifier.notifyClients(IUserClient.class, "onRefreshWalletInfo", response.getData());
                    return;
                }
                // A failure toasts only while a view is attached; a null response does nothing at
                // all.
                if (getMvpView() != null && response != null) {
                    ToastExtKt.toastShort(response.getMessage());
                }

            }
        });
    }


    /**
     * Reloads what the "me" page shows: the signed-in user and the wallet.
     */
    public void refresh() {
        // loadUserInfo completes before the wallet request is sent.
        loadUserInfo();
        loadWalletInfo();
    }

    public void loadUserInfo() {
        // When no user is found this becomes null and showUserInfo then shows nothing, leaving any
        // earlier display in place.
        userInfo = userModel.getCurrentUser();
        showUserInfo();
    }

    public void showUserInfo() {
        if (userInfo == null) {
            return;
        }
        LogUtil.d("MePresenter", "MePresenter >> mUserInfo : " + userInfo.toString());
        getMvpView().showUserInfo(userInfo);
    }
}
