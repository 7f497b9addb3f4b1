/*
 * MVP view contract for a room detail screen. Every method has an empty default, including the
 * inherited toast, dismissDialog and finish, so an implementer overrides only the callbacks it
 * handles.
 */
package app.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.List;

public interface RoomDetailView extends MvpView {

    // A view takes the answers it shows; the rest do nothing there.
    default void showRoomDetail(RoomDetailBean roomDetailBean) {}
    default void showActivities(List<ActivitiesInfo> activities) {}

    @Override
    default void toast(String string) {}

    @Override
    default void toast(int msgId) {}

    @Override
    default void dismissDialog() {}

    @Override
    default void finish() {}

}
