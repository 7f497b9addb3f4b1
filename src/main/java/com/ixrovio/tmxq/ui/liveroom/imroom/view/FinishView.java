/*
 * Adds onFinish to MvpView and redeclares its toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface FinishView extends MvpView {

    void onFinish();

    @Override
    void toast(String text);
}
