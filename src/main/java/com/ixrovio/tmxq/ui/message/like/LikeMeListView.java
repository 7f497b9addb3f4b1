package com.ixrovio.tmxq.ui.message.like;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

/**
 * Each load ends in exactly one of these calls, and the activity relies on that to reset its
 * loading state.
 */
public interface LikeMeListView<T extends BasePresenter> extends MvpView{

    void showLikeListEmptyView();

    void showLikeList(List<LikeEnitity> list);

}
