/*
 * View contract through which a presenter shows messages and ends loading.
 */
package app.web;

import com.pelridor.erban.libcommon.base.MvpView;

public interface GameView extends MvpView{

    void showMessage(String msg);

    void hideLoading();
}
