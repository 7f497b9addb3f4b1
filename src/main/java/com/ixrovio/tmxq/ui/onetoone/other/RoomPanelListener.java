/*
 * Callbacks for a room panel: confirm, reset, refresh, close, cancel and dismiss actions, plus
 * selection, update and removal of a non-null HomeRoom.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;

public interface RoomPanelListener {

    void onConfirm();

    void onReset();

    void onRoomSelected(@NonNull HomeRoom room);

    void onRefresh();

    void onRoomUpdated(@NonNull HomeRoom room);

    void onClose();

    void onRoomRemoved(@NonNull HomeRoom room);

    void onCancel();

    void onDismiss();
}
