/*
 * Supplies presenters; PresenterFactory implements it by instantiating the class named in
 * @CreatePresenter.
 */
package mvp.binding;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public interface PresenterProvider<V extends MvpView, P extends BasePresenter<V>> {
    P createPresenter();
}
