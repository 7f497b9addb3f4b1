/*
 * Posts a request for one page of invitation records for the signed-in user and a month, and
 * reports the result to InvitationView. A successful ServiceResult leads to showInvitation with
 * its data. A transport error or an unsuccessful result shows a toast and calls onError, which
 * lets the activity clear its loading state. A page-0 request first raises the progress dialog
 * through onInvitationsLoaded.
 */
package com.ixrovio.tmxq.ui.me.invitation.peoples;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.utils.ext.res.ResExtKt;

import invitation.ui.InvitationView;

import java.util.Map;

public class PeoplePresenter extends BasePresenter<InvitationView> {


    /**
     * date is the activity's "yyyy-MM" month; pageNum starts at 0 and is sent unchanged with a
     * fixed page size of 15.
     */
    public void loadInvitationRecords(String date, int pageNum) {

        if (pageNum == 0) {
            getMvpView().onInvitationsLoaded();
        }
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("pageSize", "15");
        param.put("date", date);
        param.put("pageNum", pageNum + "");

        HttpManager.getInstance().postCall(UrlConstants.listInvitationRecord(), param
                , new HttpManager.HttpCallback<ServiceResult<InvitationPeopleBean>>() {
                    @Override
                    public void onError(Exception e) {
                        // The exception message is logged before the system-exception toast, and
                        // the toast is shown even if the view has detached.
                        LogUtil.d("listInvitationRecord onError" + e.getMessage());
                        ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
                        if (getMvpView() != null) {
                            getMvpView().onError();
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<InvitationPeopleBean> response) {
                        // A non-success result shows the server's message and calls
                        // onError on the view.
                        if (response.isSuccess()) {
                            // Each view call is guarded because the activity may be gone by the
                            // time the response arrives.
                            if (getMvpView() != null) {
                                getMvpView().showInvitation(response.getData());
                            }
                        } else {
                            ToastUtils2.showLongToastText(response.getMessage());
                            if (getMvpView() != null) {
                                getMvpView().onError();
                            }
                        }
                    }
                });
    }
}
