/*
 * View callback reporting whether a load finished successfully, along with a message string.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public interface LoadResultView <T extends BasePresenter> extends MvpView {
    void onLoadResult(boolean isSuccess, String msg);
}
