/*
 * Presenter source contract: extends PresenterProvider and adds createPresenter, which returns a
 * presenter typed to view V.
 */
package com.pelridor.erban.libcommon.base.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.binding.PresenterProvider;

public interface PresenterFactory<V extends MvpView, P extends BasePresenter<V>> extends PresenterProvider<V, P> {

    /** 创建 Presenter*/
    P createPresenter();
}
