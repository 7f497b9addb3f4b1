/*
 * MVP view contract that receives a cancel result as a success flag plus a message.
 */
package app.match;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public interface MicroCancelView<T extends BasePresenter> extends MvpView {

    void showCancelResult(boolean isCancel, String msg);
}
