package view

import com.pelridor.erban.libcommon.base.MvpView
import com.pelridor.xchat_core.home.ContinentsInfo

/**
 * The country and continent lists of the home screen as HomePresenter sees them.
 */
interface HomeMvpView : MvpView {

    /** The cooperating regions (continents with their countries); null when none could be loaded. */
    fun showContinents(list: List<ContinentsInfo>?) {
    }
}
