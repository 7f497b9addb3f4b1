/*
 * Declares the view callbacks for room search: one for recommended rooms, typed by the parameter
 * T, and one for search results as SearchRoomPersonInfo lists.
 */
package com.ixrovio.tmxq.ui.search.view;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;

import java.util.List;

public interface SearchRoomView<T extends BasePresenter> extends MvpView {
    void showRecommendRooms(boolean success, String message, List<T> data);
    void showRoomSearchResults(boolean success, String message, List<SearchRoomPersonInfo> data);
}
