/*
 * View callback that delivers a music list as HotMusicInfo entries, with a success flag and a
 * message.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.List;

public interface MusicListView <T extends BasePresenter> extends MvpView {
    void showMusicList(boolean isSuccess, String msg, List<HotMusicInfo> infos);
}
