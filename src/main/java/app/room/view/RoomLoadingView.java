/*
 * Adds one callback telling the screen that loading has started.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface RoomLoadingView extends MvpView {

    /**
     * loading开启
     */
    void onLoadingStart();

}
