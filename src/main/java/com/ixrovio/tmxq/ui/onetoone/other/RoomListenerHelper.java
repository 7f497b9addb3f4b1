/*
 * Static helpers, one per room or panel event, each taking a RoomPanelListener and, for join and
 * leave, the HomeRoom involved. The class keeps no state, so calls need no instance and no order.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

import com.pelridor.xchat_core.bean.HomeRoom;

public final class RoomListenerHelper {
    public static void notifyRoomLeft(RoomPanelListener listener,HomeRoom room) {
    }

    public static void notifyRoomJoined(RoomPanelListener listener,HomeRoom room) {
    }

    public static void onPanelStart(RoomPanelListener listener) {
    }

    public static void onPanelStop(RoomPanelListener listener) {
    }

    public static void onPanelEnter(RoomPanelListener listener) {
    }

    public static void onPanelExit(RoomPanelListener listener) {
    }

    public static void onPanelShow(RoomPanelListener listener) {
    }

    public static void onPanelHide(RoomPanelListener listener) {
    }
}
