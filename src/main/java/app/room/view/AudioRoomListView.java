/*
 * View contract adding one callback, showAudioRoomList, which hands the screen a list of
 * SingleAudioRoomEnitity items to display.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;

import java.util.List;

public interface AudioRoomListView extends MvpView {

    /**
     * 展示房间列表
     *
     * @param audioRoomList
     */
    void showAudioRoomList(List<SingleAudioRoomEnitity> audioRoomList);

}
