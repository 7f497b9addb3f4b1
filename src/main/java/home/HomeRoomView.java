package home;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.HomeRoom;

import java.util.ArrayList;
import java.util.List;

import app.room.info.RankItemInfo;

/**
 * The view of PkViewPresenter (the PK dialogs and the room hour rank list): each answer of the
 * presenter arrives here, null on failure. A screen overrides only the answers it shows.
 */
public interface HomeRoomView extends MvpView {

    /** The hour rank of rooms. */
    default void onHomeRooms(ArrayList<HomeRoom> rooms) {
    }

    /** A page of the rooms PK can be started with. */
    default void onHotRooms(List<HomeRoom> rooms) {
    }

    /** The PK value ranking, with the countdown and the server's time. */
    default void onBannersLoaded(List<RankItemInfo> list, long countdown, long now) {
    }

    /** The rooms found by a search. */
    default void onNewRooms(List<HomeRoom> rooms) {
    }
}
