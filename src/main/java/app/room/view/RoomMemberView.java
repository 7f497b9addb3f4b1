/*
 * Room member list screen contract: it receives the members to show, an empty-list signal, and two
 * kinds of error text, one general and one for list loading.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;

import java.util.List;

public interface RoomMemberView extends MvpView {

    /**
     * 展示房间成员内容
     *
     * @param members
     */
    void showRoomMembers(List<IMRoomMember> members);

    /**
     * 房间成员列表为空
     */
    void onMemberListEmpty();

    /**
     * 展示错误信息
     *
     * @param error
     */
    void showMemberError(String error);

    /**
     * 展示加载列表错误信息
     *
     * @param loadError
     */
    void showMemberLoadError(String loadError);
}
