package com.ixrovio.tmxq.ui.me.setting;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;

/**
 * Callbacks from the settings presenter, each delivered once its network request completes.
 */
public interface SettingView<T extends BasePresenter> extends MvpView {

    void onNobleVisibleChanged(boolean isSuccess, String message);

    void onCheckUpdateResult(CheckUpdataBean bean);

    void onGuidanceStateChanged(boolean isOpen);
}
