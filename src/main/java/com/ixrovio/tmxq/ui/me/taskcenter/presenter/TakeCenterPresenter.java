package com.ixrovio.tmxq.ui.me.taskcenter.presenter;

import taskview.TaskCenterView;
import taskmodel.TaskCenterRepository;
import signin.SignInRepository;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterEnitity;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;

/**
 * Presenter for the task center screen. Every callback returns early once getMvpView() is null, so
 * no result reaches a detached view.
 */
public class TakeCenterPresenter extends BasePresenter<TaskCenterView> {

    private SignInRepository signInModel;
    private TaskCenterRepository taskModel;

    public TakeCenterPresenter() {
        this.signInModel = new SignInRepository();
        this.taskModel = new TaskCenterRepository();
    }

    /**
     * 获取任务中心信息
     */
    public void getTaskCenterInfo() {
        taskModel.requestTaskCenterInfo(new RequestCallback2<TaskCenterEnitity>() {
            @Override
            public void onSuccess(String message, TaskCenterEnitity informationMode) {
                if (getMvpView() == null) return;
                // A successful call with no body is shown as a network error instead of being
                // passed to the view.
                if (informationMode == null) {
                    getMvpView().showErrorMessage(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    return;
                }
                getMvpView().showTaskCenterInfo(informationMode);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() == null) return;
                getMvpView().showErrorMessage(msg);
            }
        });
    }

    /**
     * Claims today's sign-in gift. On success the view is told first and the gift list is
     * requested again. The award is then shown and the task center info is reloaded, so the
     * sign-in state and missions on screen match the server.
     */
    public void receiveSignInGift() {
        LogUtil.d("receiveSignInGift");
        signInModel.receiveSignInGift(new RequestCallback2<SignAwardResult>() {
            @Override
            public void onSuccess(String message, SignAwardResult result) {
                if (getMvpView() == null) return;
                if (result == null) {
                    getMvpView().showErrorMessage(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                } else {
                    getMvpView().onSignInGiftReceived(result);
                    CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
                    getMvpView().showSignInAward(result);
                    // The reload goes through getTaskCenterInfo, so its errors show through the
                    // same showErrorMessage path.
                    getTaskCenterInfo();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() == null) return;
                getMvpView().showErrorMessage(msg);
            }
        });
    }
}
