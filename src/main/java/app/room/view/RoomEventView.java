package app.room.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean;

import java.util.List;

/**
 * 房间事件
 * Every callback does nothing unless the view overrides it.
 */
public interface RoomEventView extends RoomView {

    /**
     * 麦位数切换为8的结果
     */
    default void changeMicCount8Success(boolean isNeedKing, IMRoomEvent changeMicCount8) {
    }

    /**
     * 退回上一状态
     */
    default void changeMicCountBack(boolean isNeedKing, boolean isError) {
    }

    /**
     * 房间专属福袋(list)
     */
    default void onGetRoomLuckyDetailListResult(List<ValnoToInfo> valnoToInfoList) {
    }


    /**
     * 是否第一次进入房间
     */
    default void queryFirst(QueryFirstBean bean) {
    }

    /**
     * 刷新多房权限
     */
    default void refreshMultiRoomPemit(MultiRoomInfo multiRoomPermitInfo) {
    }
}
