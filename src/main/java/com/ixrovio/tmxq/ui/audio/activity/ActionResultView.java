/*
 * View callback reporting whether an action succeeded, paired with a message string.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public interface ActionResultView<T extends BasePresenter> extends MvpView {
    void onActionResult(boolean isSuccess, String msg);
}
