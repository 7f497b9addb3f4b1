package com.ixrovio.tmxq.ui.onetoone.other;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;

public interface RoomListener {

    void onLoadStart();

    void onLoadEnd();

    void onRoomUpdated(@NonNull HomeRoom room);

    void onRoomSelected(@NonNull HomeRoom room);

    void onError();

    void onRoomOpened(@NonNull HomeRoom room);

    void onEmpty();

    void onShown();

    void onDismiss();
}
