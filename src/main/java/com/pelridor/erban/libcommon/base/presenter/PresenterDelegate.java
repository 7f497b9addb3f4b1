/*
 * Subclasses mvp.PresenterDelegate without adding behaviour, so this package can use a delegate
 * bound to libcommon's BasePresenter and MvpView types.
 */
package com.pelridor.erban.libcommon.base.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.binding.PresenterProvider;

/**
 * The presenter delegate (mvp.PresenterDelegate) under the libcommon name.
 */
public class PresenterDelegate<V extends MvpView, P extends BasePresenter<V>> extends mvp.PresenterDelegate<V, P> {

    public PresenterDelegate(PresenterProvider<V, P> presenterFactory) {
        super(presenterFactory);
    }
}
