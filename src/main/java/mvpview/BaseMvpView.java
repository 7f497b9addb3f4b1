package mvpview;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;

/**
 * The view side of the MVP base dialog fragments (BaseAppMvpDialogFragment, the 1-to-1 room's MVP
 * dialogs): what a presenter asks of its view, with the common answers a dialog may keep.
 */
public interface BaseMvpView extends MvpView {

    @Override
    default void toast(String string) {
        MvpViewHelper.showToast(this, string);
    }

    @Override
    default void toast(int msgId) {
        MvpViewHelper.showMessage(this, msgId);
    }

    @Override
    default void dismissDialog() {
        MvpViewHelper.attach(this);
    }

    @Override
    default void finish() {
        MvpViewHelper.detach(this);
    }
}
