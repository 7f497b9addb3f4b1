/*
 * Sends two requests for the voice message list and passes each outcome to the attached
 * RecommendView. Each request carries the common parameters plus the current user's uid and
 * ticket. One request goes to the emptyFindVoiceMessageList URL and, on success, asks the view to
 * reload. The other fetches one page of FindVoiceMessageBean items and hands them to the view.
 * When either request fails, the view only shows a toast with the server message.
 */
package com.ixrovio.tmxq.ui.home.dynamic.presenter;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.dynamic.FindVoiceMessageBean;

import moment.RecommendModel;

import views.RecommendView;

import java.util.List;
import java.util.Map;

import params.CommonParams;

public class RecommendPresenter extends BaseMvpPresenter<RecommendView> {
    private int page = 1;
    private final RecommendModel dataModel = new RecommendModel();

    public void requestEmptyList() {
        Map<String, String> params = CommonParams.buildParams();
        // The uid and ticket are read from the auth core when the call is made, so each request
        // carries whoever is logged in at that moment.
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getTicket()));
        // This request goes through createCall and ignores the response body; only a successful
        // result matters, and it triggers onReloadData.
        HttpManager.getInstance()
                .createCall(UrlConstants.emptyFindVoiceMessageList(), params, new RequestCallback2<Object>() {
                    @Override
                    public void onSuccess(String message, Object response) {
                        // The response arrives asynchronously, so the view may already be
                        // detached; the null check drops the result in that case.
                        if (getMvpView() != null) {
                            getMvpView().onReloadData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (getMvpView() != null) {
                            getMvpView().toast(msg);
                        }
                    }
                });
    }

    public void loadPage(int page) {
        Map<String, String> params = CommonParams.buildParams();
        // The page number is sent exactly as given, and this method does not store it, so the
        // caller must track which page comes next.
        params.put("page", String.valueOf(page));
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getTicket()));
        HttpManager.getInstance().get(UrlConstants.getFindVoiceMessageList(), params, new RequestCallback2<List<FindVoiceMessageBean>>() {
            @Override
            public void onSuccess(String message, List<FindVoiceMessageBean> beans) {
                if (getMvpView() != null) {
                    getMvpView().onListReceived(beans);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }
}
