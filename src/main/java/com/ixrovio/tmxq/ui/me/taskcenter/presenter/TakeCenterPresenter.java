/*
 * Loads task center data through TaskCenterModel and claims the sign-in award through
 * SignAwardModel, passing each outcome to a TaskCenterView. Every callback first checks that a
 * view is still attached and drops the result if not. A successful award claim notifies the view
 * twice, asks the gift core to refresh gift info, and then reloads the task center, so one claim
 * leads to a second request.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.presenter;

import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterModel;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterView;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardModel;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterEnitity;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;

public class TakeCenterPresenter extends BasePresenter<TaskCenterView> {

    /**
     * signInModel serves only the award claim and taskModel only the task list; both are created
     * once per presenter.
     */
    private SignAwardModel signInModel;
    private TaskCenterModel taskModel;

    public TakeCenterPresenter() {
        this.signInModel = new SignAwardModel();
        this.taskModel = new TaskCenterModel();
    }

    /**
     * 获取任务中心信息
     */
    public void getTaskCenterData() {
        taskModel.loadTaskList(new ErrorCallback<TaskCenterEnitity>() {
            @Override
            public void onSuccess(String message, TaskCenterEnitity informationMode) {
                // A null view means it has detached, so the result is dropped.
                if (getMvpView() == null) return;
                // A successful reply with no body is handled like a network error and shows the
                // generic network_error string.
                if (informationMode == null) {
                    getMvpView().onShowMessage(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    return;
                }
                getMvpView().onTaskCenterLoaded(informationMode);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() == null) return;
                getMvpView().onShowMessage(msg);
            }
        });
    }

    public void receiveSignAward() {
        LogUtil.d("receiveSignInGift");
        signInModel.receiveSignInGift(new ErrorCallback<SignAwardResult>() {
            @Override
            public void onSuccess(String message, SignAwardResult result) {
                if (getMvpView() == null) return;
                if (result == null) {
                    getMvpView().onShowMessage(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                } else {
                    // Steps run in this order: two view notifications, a gift info refresh, then
                    // the task list reload last.
                    getMvpView().onSignAwardSuccess(result);
                    CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
                    getMvpView().onSignAwardResult(result);
                    // The reload goes through getTaskCenterData, so its errors show through the
                    // same showErrorMessage path.
                    getTaskCenterData();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures pass the server's message straight to the view; the error code is not
                // used.
                if (getMvpView() == null) return;
                getMvpView().onShowMessage(msg);
            }
        });
    }
}
