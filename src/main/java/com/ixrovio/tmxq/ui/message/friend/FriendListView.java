/*
 * Contract for a friend list view. A presenter passes NimUserInfo entries to showFriendList, or
 * calls showEmptyView when there are none. PAGE_SIZE sets 10 per page.
 */
package com.ixrovio.tmxq.ui.message.friend;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

public interface FriendListView<T extends BasePresenter> extends MvpView{

    /**
     * 每页默认的数据大小
     */
    int PAGE_SIZE = 10;

    /**
     * 显示好友列表
     * @param data
     */
    void showFriendList(List<NimUserInfo> data);

    /**
     * 显示列表空状态页
     */
    void showEmptyView();

}
