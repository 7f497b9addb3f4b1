/*
 * A single callback that reports whether a request succeeded, with an error message.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public interface RequestResultView<T extends BasePresenter> extends MvpView {
    void onRequestFinished(boolean isSuccess, String errMsg);
}
