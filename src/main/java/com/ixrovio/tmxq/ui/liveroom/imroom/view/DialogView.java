/*
 * Adds showToast to MvpView and redeclares its dismissDialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface DialogView extends MvpView {

    void showToast(String text);

    @Override
    void dismissDialog();
}
