/*
 * Callbacks for room loading, updates, selection, opening, errors, emptiness, and showing or
 * dismissing. Every method has an empty default body, so implementers override only the events
 * they handle.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;

public interface RoomListener {

    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }

    default void onRoomUpdated(@NonNull HomeRoom room) {
    }

    default void onRoomSelected(@NonNull HomeRoom room) {
    }

    default void onError() {
    }

    default void onRoomOpened(@NonNull HomeRoom room) {
    }

    default void onEmpty() {
    }

    default void onShown() {
    }

    default void onDismiss() {
    }
}
