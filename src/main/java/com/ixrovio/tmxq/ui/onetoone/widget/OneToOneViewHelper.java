/*
 * Groups static methods that each take a OneToOneView plus at most one payload. Every body is
 * empty, so a call returns without reading its arguments or touching the view, and null arguments
 * are accepted.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

/**
 * Declared final, so it cannot be subclassed; with no constructor declared, the default public one
 * still allows instances.
 */
public final class OneToOneViewHelper {

    public static void showStartPreview(OneToOneView view) {
    }

    public static void showStart(OneToOneView view) {
    }

    public static void showGiftReceived(OneToOneView view, long aLong, GiftInfo giftInfo) {
    }

    /**
     * Takes a raw List, so any element type compiles here, unlike the typed lists in OneToOneView;
     * showPrepareInfo and showGifts do the same.
     */
    public static void showRecords(OneToOneView view, List records) {
    }

    public static void showTicket(OneToOneView view, RoomTicketInfo room) {
    }

    public static void showPrepareInfo(OneToOneView view, List prepareInfos) {
    }

    public static void showLoadStart(OneToOneView view) {
    }

    public static void showLoadEnd(OneToOneView view) {
    }

    public static void showRoomId(OneToOneView view, Long aLong) {
    }

    public static void showMessage(OneToOneView view, String string) {
    }

    public static void showFinish(OneToOneView view) {
    }

    public static void showPrepare(OneToOneView view) {
    }

    public static void showRoomInfo(OneToOneView view, HomeRoom room) {
    }

    public static void showStartLive(OneToOneView view) {
    }

    public static void showQueryFirst(OneToOneView view, QueryFirstBean auth) {
    }

    public static void showRetry(OneToOneView view) {
    }

    public static void showMicroApply(OneToOneView view, RoomMicroApplyInfo roomMicroApplyInfo) {
    }

    public static void showGifts(OneToOneView view, List giftInfos) {
    }
}
