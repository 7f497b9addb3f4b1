/*
 * Requests one page of reward records for the signed-in user and a given month, then reports to
 * CoinsView. On success it calls showCoinDetail with the parsed body; on failure it shows a
 * system-exception toast and calls onError. Only a page-0 request first raises the progress dialog
 * through showLoading2.
 */
package com.ixrovio.tmxq.ui.me.invitation.coins;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.utils.ext.res.ResExtKt;


import java.util.Map;

public class CoinsPresenter extends BasePresenter<CoinsView> {


    public void loadCoinDetails(String date, int pageNum) {

        if (pageNum == 0) {
            getMvpView().showLoading2();
        }
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        // Every parameter is sent as a string. The page size is fixed at 15, and pageNum is sent
        // as the activity counts it, from 0.
        param.put("pageSize", "15");
        param.put("date", date);
        param.put("pageNum", pageNum + "");

        HttpManager.getInstance().createCall(UrlConstants.listUserAward(), param
                , new RequestCallback2<InvitationPeopleBean>() {
                    @Override
                    public void onSuccess(String message, InvitationPeopleBean response) {
                        // The view may be detached by the time a callback runs, so it is checked
                        // before each call; the toast in onFailure is shown either way.
                        if (getMvpView() != null) {
                            getMvpView().showCoinDetail(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
                        if (getMvpView() != null) {
                            getMvpView().onError();
                        }
                    }
                });
    }
}
