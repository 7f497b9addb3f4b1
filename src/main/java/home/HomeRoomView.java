package home;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.HomeRoom;

import java.util.ArrayList;
import java.util.List;

import app.room.info.RankItemInfo;

/**
 * View of the room lists a presenter loads for the PK and rank dialogs: each screen overrides only the
 * lists it shows, and a null list means the request failed or came back empty.
 */
public interface HomeRoomView extends MvpView {

    /**
     * The hourly rank entries, with the countdown to the next rank change and the server time, both in
     * milliseconds (0 when the request failed).
     */
    default void onBannersLoaded(List<RankItemInfo> list, long countdown, long now) {
    }

    default void onHotRooms(List<HomeRoom> rooms) {
    }

    default void onHomeRooms(ArrayList<HomeRoom> rooms) {
    }

    default void onNewRooms(List<HomeRoom> rooms) {
    }
}
