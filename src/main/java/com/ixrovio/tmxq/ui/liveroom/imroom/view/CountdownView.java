/*
 * MVP view contract for ticks carrying two longs, hiding, a balance update and MvpView's toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface CountdownView extends MvpView {

    void onCountdownTick(long type, long data);

    void onHide();

    @Override
    void toast(String error);

    void setBalance(double newBalance);
}
