/*
 * Declares the room screen contract on top of RoomView, in which every callback has an empty
 * default body. A presenter can call any of these callbacks on any screen, and each screen
 * overrides only those it actually shows. Callbacks that a screen leaves alone simply do nothing.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LivePrepareInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RecordInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

import app.room.view.RoomView;

/**
 * The 1-to-1 and video room screens as their presenters see them; each screen overrides the
 * answers it shows.
 */
public interface OneToOneRoomView extends RoomView {
    default void showSingerInfo(ActivityRoomSingerInfo info) {
    }

    default void showGiftList(List<GiftInfo> list) {
    }

    default void showBalance(Long balance) {
    }

    default void showPrepareList(List<LivePrepareInfo> list) {
    }

    default void showEmptyState() {
    }

    default void queryFirst(QueryFirstBean info) {
    }

    default void showLoadingView() {
    }

    default void showRecords(List<RecordInfo> list) {
    }

    default void setMicroEnabled(Boolean enable) {
    }

    /**
     * Callers must pass a non-null status; the annotation lets lint flag null arguments at call
     * sites.
     */
    default void showLianMicroStatus(@NonNull LianMicroStatusInfo info) {
    }

    default void showRoomInfo(@NonNull HomeRoom homeRoom) {
    }

    default void showMicroApply(RoomMicroApplyInfo info) {
    }

    /**
     * The receiver is given as a numeric uid beside a non-null gift, so implementations get both
     * without a lookup.
     */
    default void showGiftSent(long receiverUid, @NonNull GiftInfo giftInfo) {
    }

    default void showTicketInfo(RoomTicketInfo result) {
    }

    default void onMicroApplyChanged(RoomMicroApplyInfo result) {
    }

    default void onMicroClosed() {
    }

    default void refreshMicro() {
    }

    default void refreshView() {
    }

    default void hideProgress() {
    }

    default void showMessage(String msg) {
    }

    default void onLiveEnded() {
    }

    default void dismissLoading() {
    }

    default void showLoading3() {
    }

    default void onMicroUp() {
    }

    default void showContribution(double sumGold) {
    }
}
