package mvp

import com.pelridor.erban.libcommon.base.MvpView
import com.ixrovio.tmxq.ui.signAward.model.SignDayBean
import com.ixrovio.tmxq.ui.signAward.model.SignDayResultBean
import com.ixrovio.tmxq.ui.signAward.model.SignRewardBean

/**
 * The daily sign-in popups as SignDayPresenter sees them. They are popups, not screens: each
 * hears only what it shows, and the screen hooks of MvpView do nothing.
 */
interface SignDayView : MvpView {

    fun onSignResult(result: SignDayResultBean) {
    }

    fun onSignInfo(bean: SignDayBean?) {
    }

    fun onRewardList(list: List<SignRewardBean>?) {
    }

    override fun toast(string: String?) {
    }

    override fun toast(msgId: Int) {
    }

    override fun dismissDialog() {
    }

    override fun finish() {
    }
}
