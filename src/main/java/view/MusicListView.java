package view;

import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

/**
 * The songs the user uploaded, as MyUploadMusicListPresenter hands them over; the list is null on
 * failure.
 */
public interface MusicListView extends MvpView {

    void showMusicList(boolean isSuccess, String message, List list);
}
