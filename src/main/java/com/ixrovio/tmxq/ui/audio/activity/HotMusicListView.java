/*
 * View callback that receives a hot music list as HotMusicInfo entries, together with a success
 * flag and a message.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.List;

public interface HotMusicListView <T extends BasePresenter> extends MvpView {
    void showHotMusicList(boolean isSuccess, String msg, List<HotMusicInfo> infos);
}
