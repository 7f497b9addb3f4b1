/*
 * Callbacks for an init screen: onInitSuccess and onTuringFial are empty by default, so
 * implementers override only what they use, while toast, dismissDialog and finish forward to
 * MvpView's defaults.
 */
package com.pelridor.xchat_core.initial;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IInitView extends MvpView {

    default void onInitSuccess(InitInfo info) {
    }

    default void onTuringFial(String msg) {
    }

    @Override
    default void toast(String msg) {
        MvpView.super.toast(msg);
    }

    @Override
    default void toast(int msg) {
        MvpView.super.toast(msg);
    }

    @Override
    default void dismissDialog() {
        MvpView.super.dismissDialog();
    }

    @Override
    default void finish() {
        MvpView.super.finish();
    }

}
