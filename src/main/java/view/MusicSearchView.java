package view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.List;

/**
 * The songs a server search found; the list is null on failure.
 */
public interface MusicSearchView extends MvpView {

    void showSearchResult(boolean requestSuccess, String message, List<HotMusicInfo> list);
}
