/*
 * Adds one callback to MvpView that receives an error string.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ErrorView extends MvpView {

    void showError(String data);
}
