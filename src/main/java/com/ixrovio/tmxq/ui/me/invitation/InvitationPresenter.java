/*
 * Fetches invitation data through InvitationModel and hands each successful payload to the
 * attached InvitationView. Every loader follows one pattern: a network error toasts the
 * system_exception string, an unsuccessful response toasts the server message, and a success calls
 * a view method only while a view is attached. Toasts appear even with no view, since only the
 * success path checks getMvpView().
 */
package com.ixrovio.tmxq.ui.me.invitation;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.utils.ext.res.ResExtKt;


public class InvitationPresenter extends BasePresenter<InvitationView> {

    /**
     * One model instance serves all four requests.
     */
    private InvitationModel invitationModel = new InvitationModel();

    public void loadInvitationCode() {
        invitationModel.requestInviteCode(new OkHttpManager.TypedCallback<ServiceResult<CodeBean>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<CodeBean> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showInvitationCode(response.getData());
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getMessage());
                }
            }
        });
    }

    /**
     * Coin figures come from the awards request but arrive as the same InvitationPeopleBean type
     * used for invited people.
     */
    public void loadInvitedCoins() {
        invitationModel.requestUserAwards(new OkHttpManager.TypedCallback<ServiceResult<InvitationPeopleBean>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<InvitationPeopleBean> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showInvitedCoins(response.getData());
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getMessage());
                }
            }
        });
    }

    /**
     * Invited-people counts come from the invitation records request.
     */
    public void loadInvitedPeople() {
        invitationModel.requestInvitationRecords(new OkHttpManager.TypedCallback<ServiceResult<InvitationPeopleBean>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<InvitationPeopleBean> response) {
                if (response.isSuccess()) {
                    if (getMvpView() != null) {
                        getMvpView().showInvitedPeople(response.getData());
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same request as loadInvitationCode, and only the view method differs, so the share
     * sheet always gets a freshly fetched code.
     */
    public void loadInvitationCodeDialog() {
        invitationModel.requestInviteCode(new OkHttpManager.TypedCallback<ServiceResult<CodeBean>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils2.showLongToastText(ResExtKt.getString(R.string.system_exception));
            }

            @Override
            public void onResponse(ServiceResult<CodeBean> response) {
                if (response.isSuccess()) {
                    // The share sheet opens only on this success; a failure shows the toast and no
                    // sheet.
                    if (getMvpView() != null) {
                        getMvpView().showInvitationCodeDialog(response.getData());
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getMessage());
                }
            }
        });

    }
}
