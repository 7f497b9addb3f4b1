/*
 * View callback that delivers music search results as HotMusicInfo entries, plus a success flag
 * and a message.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.List;

public interface SearchMusicView <T extends BasePresenter> extends MvpView {
    void showSearchResult(boolean isSuccess, String msg, List<HotMusicInfo> infos);
}
