package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

/**
 * The room setting screens (topic, play tip, background): the room tags and the room update.
 */
public interface IRoomSettingView extends MvpView {

    void onResultRequestTagAllSuccess(List<TabInfo> tabInfoList);

    void onResultRequestTagAllFail(String error);

    void updateRoomInfoSuccess(RoomInfo roomInfo);

    void updateRoomInfoFail(String error);
}
