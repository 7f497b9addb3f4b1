/*
 * Room presenter base that reads and clears shared room state held by the RoomDataManager
 * singleton and the two time-counter singletons.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.RoomAdmireTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomOwnerLiveTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * <p> 聊天室基类</p>
 *
 */
public abstract class BaseRoomPresenter<V extends MvpView> extends BaseMvpPresenter<V> {


    /**
     * 聊天室有人进入提醒
     */
    public IMRoomMemberComeInfo getFirstMemberComeInfo() {
        // The entry is removed as it is returned, so each call consumes one arrival notice.
        return RoomDataManager.get().getAndRemoveFirstMemberComeInfo();
    }

    /**
     * 当前房间信息
     */
    public RoomInfo getCurrentRoomInfo2() {
        return RoomDataManager.get().getCurrentRoomInfo();
    }


    public int getMemberComeSize2() {
        return RoomDataManager.get().getMemberComeSize();
    }

    public void releaseRoomData() {
        // Releases the room data and then both counters; these are process-wide singletons, so the
        // reset reaches every user of them, not just this presenter.
        RoomDataManager.get().release();
        RoomOwnerLiveTimeCounter.getInstance().release();
        RoomAdmireTimeCounter.getInstance().release();
    }

}
