/*
 * Drives startup init through the InitModel singleton and forwards the result to the attached
 * IInitView. init registers this presenter as a listener before starting the request. The
 * presenter unregisters after the first result it receives, or when it is destroyed, so each
 * registration yields at most one callback. It also exposes the cached init info and reports the
 * last location held by RxLocationTool.
 */
package com.pelridor.xchat_core.initial;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.utils.RxLocationTool;
import com.qualerix.library_utils.ThreadUtil;

public class InitPresenter extends BasePresenter<IInitView> implements InitModel.OnInitResultListener {

    /**
     * 获取本地缓存的初始化信息
     */
    public InitInfo getLocalSplashVo() {
        // Null once the cached info is older than 24 hours.
        return InitModel.get().getCacheInitInfo();
    }

    public void init(boolean force) {
        // Registering before calling init means a result delivered during the call still reaches
        // this presenter. An example is the immediate exception after an earlier success.
        InitModel.get().registerInitResultListener(this);
        InitModel.get().init(force);
    }

    @Override
    public void onDestroyPresenter() {
        InitModel.get().unregisterInitResultListener(this);
        super.onDestroyPresenter();
    }


    @Override
    public void onInitResult(final InitInfo initResult, Throwable e) {
        // Face JSON goes to IFaceCore on a worker thread. The view hears of success only when a
        // splash entry is present and a view is attached.
        if (initResult != null) {
            LogUtil.d("init-accept data:" + initResult);
            if (initResult.getFaceJson() != null) {
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        CoreNotifier.getCore(IFaceCore.class).onReceiveOnlineFaceJson(initResult.getFaceJson().getJson());
                    }
                });
            }
            if (initResult.getSplashVo() != null) {
                if (getMvpView() != null) {
                    getMvpView().onInitSuccess(initResult);
                }
            }
        }
        if (e != null) {
            e.printStackTrace();
        }
        // Unregisters after every outcome, success or error, so a later init must register again.
        InitModel.get().unregisterInitResultListener(this);
    }

    public void reportLocation() {
        double mLatitude = RxLocationTool.mLatitude;
        double mLongitude = RxLocationTool.mLongitude;
        LogUtil.d("reportLocation latitude:" + mLatitude + " longitude:" + mLongitude);
        InitModel.get().reportLocation(mLatitude, mLongitude, new RequestCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("reportLocation-->onFailure code:" + code + " msg:" + msg);
            }

            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("reportLocation-->onSuccess message:" + message + " response:" + response);
            }
        });
    }
}
