package mvp;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.binding.PresenterProvider;

/**
 * The presenter delegate under the name some views use.
 */
public class PresenterHolder<V extends MvpView, P extends BasePresenter<V>> extends PresenterDelegate<V, P> {

    public PresenterHolder(PresenterProvider<V, P> presenterFactory) {
        super(presenterFactory);
    }
}
