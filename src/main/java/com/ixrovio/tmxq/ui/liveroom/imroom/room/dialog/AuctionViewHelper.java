/*
 * Groups static helpers that each take an AuctionParticipateView2 and one value or none. Every
 * method body is empty, so a call reads nothing and leaves the view unchanged.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

public final class AuctionViewHelper {

    public static void setEnabledFlag(AuctionParticipateView2 view, boolean participateSwitchFlag) {
    }

    public static void showMessage(AuctionParticipateView2 view, String string) {
    }

    public static void setVisibleFlag(AuctionParticipateView2 view, boolean hasAuction) {
    }

    public static void reset(AuctionParticipateView2 view) {
    }

    public static void setCount(AuctionParticipateView2 view, int i) {
    }

    public static void clearState(AuctionParticipateView2 view) {
    }
}
