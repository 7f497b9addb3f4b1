/*
 * View contract for the room PK settings screen, through which it is handed mic queue members, a
 * PK vote result and text messages to show.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

import java.util.List;

/**
 * 房间pk 设置
 */
public interface RoomPkSettingView extends MvpView {

    /**
     * Takes the current mic queue entries as a list.
     */
    void showMicMembers(List<IMRoomQueueInfo> mMicMembers);

    void showPkVoteResult(PkVoteInfo pkInfo);

    void showMessage(String msg);

}
