/*
 * Presenter for any MvpView type whose refreshHeat has an empty body and so has no effect.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

public class RoomHeatPresenter<V extends MvpView> extends BaseMvpPresenter<V> {

    public void refreshHeat() {
    }

}
