package view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.List;

/**
 * The server's hot music list as MusicServerListPresenter hands it over; the list is null on
 * failure.
 */
public interface HotMusicView extends MvpView {

    void showHotMusic(boolean isSuccess, String msg, List<HotMusicInfo> hotMusicInfoList);
}
