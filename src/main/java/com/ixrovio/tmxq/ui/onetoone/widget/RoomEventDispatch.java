/*
 * Static helpers, one per room event, that each take the OneToOneRoomView to inform and, for most,
 * the event's payload. Every method here has an empty body, so a call returns without touching the
 * view or its argument. The class holds no state and needs no call order.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

public final class RoomEventDispatch {

    /**
     * uid is a boxed Long, as is followed in notifyFollowState, so callers may pass null; nothing
     * here reads either value.
     */
    public static void notifyUserIdChanged(OneToOneRoomView view, Long uid) {
    }

    public static void notifyRoomChanged(OneToOneRoomView view, @NonNull HomeRoom room) {
    }

    public static void notifyMessage(OneToOneRoomView view, String text) {
    }

    public static void notifyLoadFailed(OneToOneRoomView view) {
    }

    public static void notifyFollowState(OneToOneRoomView view, Boolean followed) {
    }

    public static void notifyEnd(OneToOneRoomView view) {
    }

    public static void notifyMicClosed(OneToOneRoomView view) {
    }

    public static void notifyShowGuide(OneToOneRoomView view) {
    }

    public static void notifyHideGuide(OneToOneRoomView view) {
    }

    public static void notifyRefresh(OneToOneRoomView view) {
    }

    public static void notifyMicOpen(OneToOneRoomView view) {
    }

    /**
     * data is a raw List, so no element type is checked at compile time; notifyMicListChanged and
     * notifyRankList take the same raw type.
     */
    public static void notifyUsersUpdated(OneToOneRoomView view, List data) {
    }

    public static void notifyFirstQuery(OneToOneRoomView view, QueryFirstBean data) {
    }

    public static void notifyMicUp(OneToOneRoomView view) {
    }

    public static void notifyTicketInfo(OneToOneRoomView view, RoomTicketInfo data) {
    }

    public static void notifyLianStatus(OneToOneRoomView view, @NonNull LianMicroStatusInfo status) {
    }

    public static void notifySingerInfo(OneToOneRoomView view, ActivityRoomSingerInfo info) {
    }

    /**
     * uid is a primitive long, unlike notifyUserIdChanged, so a null Long from a caller throws on
     * unboxing before this method runs.
     */
    public static void notifyGiftReceived(OneToOneRoomView view, long uid, @NonNull GiftInfo gift) {
    }

    public static void notifyMicListChanged(OneToOneRoomView view, List data) {
    }

    public static void notifyTitleChanged(OneToOneRoomView view, String title) {
    }

    public static void notifyApplyAdded(OneToOneRoomView view, RoomMicroApplyInfo info) {
    }

    public static void notifyApplyRemoved(OneToOneRoomView view, RoomMicroApplyInfo info) {
    }

    public static void notifyReset(OneToOneRoomView view) {
    }

    public static void notifyRankList(OneToOneRoomView view, List data) {
    }
}
