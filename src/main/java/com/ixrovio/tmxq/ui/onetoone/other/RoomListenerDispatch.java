/*
 * Static helpers that each take a RoomListener and, for selection and opening, a HomeRoom. Every
 * body is empty, so these calls invoke no listener callback. The class reads and holds no state.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;

public final class RoomListenerDispatch {

    public static void notifyRoomSelected(RoomListener listener, @NonNull HomeRoom room) {
    }

    public static void notifyRoomOpened(RoomListener listener, @NonNull HomeRoom room) {
    }

    public static void notifyLoadStart(RoomListener listener) {
    }

    public static void notifyEmpty(RoomListener listener) {
    }

    public static void notifyLoadEnd(RoomListener listener) {
    }

    public static void notifyError(RoomListener listener) {
    }

    public static void notifyShown(RoomListener listener) {
    }

    public static void notifyHidden(RoomListener listener) {
    }
}
