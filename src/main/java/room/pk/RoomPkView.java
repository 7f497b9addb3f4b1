/*
 * Extends MvpView with callbacks that receive a PkVoteInfo, a plain message string and a list of
 * IMRoomQueueInfo entries.
 */
package room.pk;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

import java.util.List;

public interface RoomPkView extends MvpView {

    void showPkVote(PkVoteInfo pkVoteInfo);
    void showPkMessage(String message);
    void updateRoomQueue(List<IMRoomQueueInfo> list);
}
