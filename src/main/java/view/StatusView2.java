package view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * A screen told how a submission ended (the music report), with the message to show.
 */
public interface StatusView2 extends MvpView {

    void showStatus(boolean success, String message);
}
