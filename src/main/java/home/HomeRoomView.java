package home;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.HomeRoom;

import java.util.ArrayList;
import java.util.List;

import app.room.info.RankItemInfo;

/**
 * MVP view of the room lists PkViewPresenter loads: the home, hot and new rooms and the hour-rank
 * banners. A view overrides only the lists it shows.
 */
public interface HomeRoomView extends MvpView {
    default void onHomeRooms(ArrayList<HomeRoom> rooms) {
    }

    default void onHotRooms(List<HomeRoom> rooms) {
    }

    default void onNewRooms(List<HomeRoom> rooms) {
    }

    default void onBannersLoaded(List<RankItemInfo> list, long remaining, long end) {
    }
}
