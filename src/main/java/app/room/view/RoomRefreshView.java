package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 语音房刷新接口
 */
public interface RoomRefreshView extends MvpView {

    /**
     * 刷新房间
     */
    void onRoomRefresh();

}
