/*
 * Sends the settings screen's server requests and passes each result back to the attached
 * SettingView. The noble-visibility, guidance and ID-encryption methods build a map from
 * HttpManager.commonParams() plus the current uid and ticket from the auth core, and then post it.
 * checkUpdate instead does a GET with CommonParams defaults. Every callback runs later and
 * asynchronously, so it checks getMvpView() for null before using the view, because the view may
 * have detached by then. exitRoom only hands off to the room scheduler.
 */
package com.ixrovio.tmxq.ui.me.setting;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.result.CheckUpdataResult;
import com.pelridor.xchat_core.user.VersionsCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;

import java.util.List;
import java.util.Map;

import params.CommonParams;

/**
 * 设置相关的管理器
 */
public class SettingPresenter extends BasePresenter<SettingView> {
    private final String tag = SettingPresenter.class.getSimpleName();

    /**
     * 修改贵族进房可见状态
     * @param isOpen 开关状态
     */
    public void changeNobleRoomVisible(boolean isOpen) {
        Map<String, String> param = HttpManager.commonParams();
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        // The switch goes to the server as the string "true" or "false".
        param.put("open", isOpen+"");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // The response is typed as a list of MicroMatch, but the callback reads only its code and
        // message.
        HttpManager.getInstance().postCall(UrlConstants.getNobleRoomVisiableUrl(), param,
                new HttpManager.HttpCallback<ServiceResult<List<MicroMatch>>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.d("changeNobleEnterRoomVisiableStatus" + "-onError");
                        e.printStackTrace();
                        if(getMvpView()!=null){
                            // A network failure always reports false, with the localized retry
                            // message in place of a server message.
                            getMvpView().onChangeNobleEnterRoomVisibleStatus(false, BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error_retry));
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<List<MicroMatch>> response) {
                        LogUtil.d("changeNobleEnterRoomVisiableStatus" + "-onResponse");
                        if(getMvpView()!=null){
                            // Success means the code is exactly 200. The server message is passed
                            // on either way, so the view can show why a request was refused.
                            getMvpView().onChangeNobleEnterRoomVisibleStatus(200 == response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 检测新版本
     */
    public void checkUpdate() {
        // Only the default common params are sent, with no uid or ticket added here.
        HttpManager.getInstance().get(UrlConstants.checkUpdate(), CommonParams.getDefaultParams(), new HttpManager.HttpCallback<CheckUpdataResult>() {
            @Override
            public void onError(Exception e) {
                LogUtil.i("checkUpdate error -> " + e.getMessage());
                // On error the view is not told anything, and the user sees only a long toast of
                // the exception message.
                ToastUtils2.showLongToastText(e.getMessage());
            }

            @Override
            public void onResponse(CheckUpdataResult response) {
                // A null response is dropped without any log or callback.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (getMvpView() != null) {
                            getMvpView().onCheckUpdateResult(response.getData());
                            // This broadcast sits inside the view check, so VersionsCoreClient
                            // listeners hear of the update only while a view is attached.
                            CoreNotifier.notifyClients(VersionsCoreClient.class, "onVersionUpdataDialog", response.getData());
                        }
                    } else {
                        // An unsuccessful result is logged and nothing more, so the view gets no
                        // callback.
                        LogUtil.i("checkUpdate failure -> " + response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 新手指引开关
     *
     * @param type 状态，1 为开启
     */
    public void updateNewcomerGuidance(final int type) {
        Map<String, String> params = HttpManager.commonParams();
        // The server reads 1 as "on". Any other value is sent as is.
        params.put("type", type + "");
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.newcomerGuidance(), params,
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.d("changeNobleEnterRoomVisiableStatus" + "-onError");
                        e.printStackTrace();
                        if (getMvpView() != null) {
                            // On a network error the view gets the state opposite to the one
                            // requested: type 1 gives false. This lets the view put its switch
                            // back.
                            getMvpView().onUpdateGuidanceResult(type!=1);
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        if (getMvpView() != null) {
                            // The boolean is the state in effect afterwards. For type 1, success
                            // gives true and failure gives false. For type 0, success gives false
                            // and failure gives true, because guidance stays on.
                            getMvpView().onUpdateGuidanceResult(response.isSuccess() ? type==1 : type!=1);
                        }
                    }
                });
    }
    /**
     * 修改用户加密类型
     * @param idEncryption 加密类型
     */
    public void updateIdEncryption(final int idEncryption) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("idEncryption", idEncryption + "");
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.updateIdEncryption(), params,
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) {
                            // The dialog is dismissed on both paths. An error gives no other
                            // feedback.
                            getMvpView().dismissDialog();
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        if (getMvpView() != null) {
                            getMvpView().dismissDialog();
                            // Only success triggers the view callback. A failed response just
                            // closes the dialog.
                            if (response.isSuccess()) {
                                getMvpView().onUpdateIdEncryptionSuccess();
                            }
                        }

                    }
                });
    }
    public void exitRoom() {
        LogUtil.i("exitRoom SettingPresenter");
        // A null callback is passed, so the result of leaving the room is not observed here.
        BaseRoomServiceScheduler.exitRoom(null);
    }
}
