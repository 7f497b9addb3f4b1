/*
 * Screen callbacks for online presence: a list of online user ids as strings, plus one online
 * flag.
 */
package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

public interface OnlineStatusView extends MvpView {

    /**
     * 展示在线用户列表
     *
     * @param onlineUids
     */
    void showOnlineUsers(List<String> onlineUids);

    /**
     * 显示在线状态
     *
     * @param isOnline
     */
    void showOnlineStatus(boolean isOnline);

}
