/*
 * Declares the callbacks a one-to-one room screen implements, on top of those inherited from
 * RoomActivityView. The interface holds no state and fixes no call order, so each implementer
 * decides how loaded data, gifts, messages and the load, start, stop and finish signals reach its
 * UI.
 */
package com.ixrovio.tmxq.ui.onetoone.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.LivePrepareInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RecordInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.RoomActivityView;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

public interface OneToOneView extends RoomActivityView {

    void onStartPreview();

    void onStart2();

    /**
     * Marked Nullable, so an implementer must handle a null list as well as an empty one; the
     * records and gifts lists and the ticket carry the same mark.
     */
    void onPrepareInfoLoaded(@Nullable List<LivePrepareInfo> prepareInfos);

    void onRecordsLoaded(@Nullable List<RecordInfo> records);

    void onGiftsLoaded(@Nullable List<GiftInfo> giftInfos);

    void onGiftReceived(long toUid, @NonNull GiftInfo giftInfo);

    void onMessage(String message);

    void onLoadStart();

    void onLoadEnd();

    void onRoomInfoLoaded(@NonNull HomeRoom room);

    void onPrepare();

    void onFinish2();

    void onStop2();

    void onRoomIdLoaded(Long aLong);

    void onMicroApplyLoaded(RoomMicroApplyInfo roomMicroApplyInfo);

    void onRetry();

    void onTicketLoaded(@Nullable RoomTicketInfo room);

    void queryFirst(QueryFirstBean authBean);
}
