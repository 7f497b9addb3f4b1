package contract;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;

/**
 * The daily sign-in dialog as SignAwardDaysPresenter sees it.
 */
public interface SignAwardDaysView extends MvpView {

    void showSignSuccess(SignAwardResult result);

    void showSignError(String msg);
}
