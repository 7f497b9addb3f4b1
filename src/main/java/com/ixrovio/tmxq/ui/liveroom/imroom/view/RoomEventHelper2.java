package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

/**
 * Static hooks that take a ValnoToView first. All bodies are empty, so calls change nothing.
 */
public final class RoomEventHelper2 {
    public static void onMicCountChanged(ValnoToView view, boolean aLong, IMRoomEvent type) {
    }

    public static void onLuckyDetailList(ValnoToView view, List chatRoomMessages) {
    }

    public static void onQueryFirst(ValnoToView view, QueryFirstBean chatRoomMessages) {
    }

}
