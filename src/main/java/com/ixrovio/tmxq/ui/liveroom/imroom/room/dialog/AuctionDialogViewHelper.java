/*
 * Static methods, named after AuctionDialogView callbacks and a few more, that take a view and do
 * nothing: every body is empty, so the view argument is never read and passing null throws
 * nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

/**
 * No-op helpers taking an {@link AuctionDialogView}.
 */
public final class AuctionDialogViewHelper {
    public static void showLoading(AuctionDialogView emptyView) {}

    public static void setButtonsEnabled(AuctionDialogView emptyView, boolean ignored) {}

    public static void setListVisible(AuctionDialogView emptyView, boolean ignored) {}

    public static void showMessage(AuctionDialogView emptyView, String ignored) {}

    public static void setProgress(AuctionDialogView emptyView, int ignored) {}

    public static void onRefresh(AuctionDialogView emptyView) {}

    /**
     * The view's own showAuctionStatus is not called; the same holds for the other methods here
     * that share a name with a view callback.
     */
    public static void showAuctionStatus(AuctionDialogView emptyView, int ignored) {}

    public static void setButtonEnabled(AuctionDialogView emptyView, boolean ignored) {}

    public static void onAuctionEnd(AuctionDialogView emptyView) {}

    public static void setRunning(AuctionDialogView emptyView, boolean ignored) {}

    public static void refreshParticipants(AuctionDialogView emptyView) {}
}
