package app.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.List;

/**
 * Room detail screen callbacks for the room itself and its activity list.
 */
public interface RoomDetailView extends MvpView {

    void showRoomDetail(RoomDetailBean roomDetailBean);
    void showActivities(List<ActivitiesInfo> activities);

}
