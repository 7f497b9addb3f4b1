package view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * A screen told whether one request went through, with the server's message.
 */
public interface ResultView extends MvpView {

    void showResult(boolean isSuccess, String msg);
}
