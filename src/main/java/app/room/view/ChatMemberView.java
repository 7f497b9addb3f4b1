package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;

import java.util.List;

/**
 * 聊天室成员分页搜索接口
 */
public interface ChatMemberView extends MvpView {

    /**
     * 展示聊天室成员信息（分页）
     *
     * @param roomOnlineMembers
     * @param pageNum
     * @param pageSize          分页大小
     * @param publicChatMember
     */
    void showChatMemberPage(List<IMRoomOnlineMember> roomOnlineMembers, int pageNum, int pageSize, IMRoomOnlineMember publicChatMember);

    /**
     * 请求分页错误
     */
    void onRequestChatMemberByPageFail(String error, int pageNum);

    /**
     * 请求分页成功
     */
    void onRequestChatMemberByPageSuccess(List<IMRoomOnlineMember> imRoomMembers, int pageNum);

}
