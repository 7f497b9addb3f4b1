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

public interface OneToOneRoomView extends RoomView {
    void showSingerInfo(ActivityRoomSingerInfo info);

    void showGiftList(List<GiftInfo> list);

    void showBalance(Long balance);

    void showPrepareList(List<LivePrepareInfo> list);

    void showEmptyState();

    void queryFirst(QueryFirstBean info);

    void showLoadingView();

    void showRecords(List<RecordInfo> list);

    void setMicroEnabled(Boolean enable);

    void showLianMicroStatus(@NonNull LianMicroStatusInfo info);

    void showRoomInfo(@NonNull HomeRoom homeRoom);

    void showMicroApply(RoomMicroApplyInfo info);

    /**
     * receiverUid is a primitive long, so it is never null. Only giftInfo needs the null check.
     */
    void showGiftSent(long receiverUid, @NonNull GiftInfo giftInfo);

    void showTicketInfo(RoomTicketInfo result);

    void onMicroApplyChanged(RoomMicroApplyInfo result);

    void onMicroClosed();

    void refreshMicro();

    void refreshView();

    void hideProgress();

    void showMessage(String msg);

    void onLiveEnded();

    void dismissLoading();
}
