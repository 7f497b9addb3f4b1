package contract;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.signAward.model.RecvNewsGiftPkgResult;

/**
 * The newcomer gift dialog as SignAwardTipsPresenter sees it.
 */
public interface SignAwardTipsView extends MvpView {

    void onRecvResult(RecvNewsGiftPkgResult result);

    void onError(String message);
}
