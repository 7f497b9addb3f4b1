/*
 * The two callbacks the block-list presenter uses to deliver a result: one for an empty list and
 * one for a list with entries.
 */
package com.ixrovio.tmxq.ui.message.black;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

public interface BlackListView<T extends BasePresenter> extends MvpView {

    /**
     * 显示空ui
     */
    void showEmptyView();

    /**
     * 显示黑名单
     * @param blackList 黑名单
     */
    void showBlackList(List<NimUserInfo> blackList);

}
