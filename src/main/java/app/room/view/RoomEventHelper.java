/*
 * Static dispatch points for room events, each taking a RoomEventView followed by data whose types
 * match one of its default callbacks; every body is empty, so a call leaves the view untouched.
 */
package app.room.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

public final class RoomEventHelper {

    /**
     * Its boolean and IMRoomEvent line up with changeMicCount8Success.
     */
    public static void dispatchMicCountChange(RoomEventView view, boolean micNumIsEven, IMRoomEvent roomEvent) {
    }

    public static void dispatchMicCountBack(RoomEventView view, boolean micNumIsEven, boolean success) {
    }

    /**
     * valnoToInfoList is a raw List, unlike the List<ValnoToInfo> in RoomEventView, so its
     * elements go unchecked.
     */
    public static void dispatchValnoToDetailList(RoomEventView view, List valnoToInfoList) {
    }

    public static void dispatchQueryFirstResult(RoomEventView view, QueryFirstBean result) {
    }

    public static void dispatchMultiRoomPermit(RoomEventView view, MultiRoomInfo multiRoomPermitInfo) {
    }
}
