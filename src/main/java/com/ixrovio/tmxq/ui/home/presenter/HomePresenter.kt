/*
 * Requests the continent list through a lazily created model and passes the result to the attached
 * view. Both a failed request and a successful one with no data reach the view as null, so
 * showContinents has to handle null. No call is made if the view is detached, because mvpView is
 * null then.
 */
package com.ixrovio.tmxq.ui.home.presenter

import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.BaseMvpPresenter
import com.pelridor.xchat_core.home.ContinentsInfo
import app.home.HomeRoomModel
import view.HomeMvpView

class HomePresenter : BaseMvpPresenter<HomeMvpView>() {

    companion object

    /**
     * LazyThreadSafetyMode.NONE has no locking, so the first access must not race. In the code
     * shown, the only access is from loadContinents.
     */
    private val model: HomeRoomModel by lazy(LazyThreadSafetyMode.NONE) { createModel() }

    private fun createModel(): HomeRoomModel {
        return HomeRoomModel()
    }

    fun loadContinents() {
        //合作大区
        model.loadCountryGroups(object : RequestCallback2<List<ContinentsInfo>>() {
            override fun onSuccess(s: String?, info: List<ContinentsInfo>?) {
                val list: MutableList<ContinentsInfo>

                if (info != null) {
                    list = mutableListOf()
                    for (continentsInfo in info) {
                        list.add(continentsInfo)
                    }
                }

                // The view receives the original info reference, which may be null.
                mvpView?.showContinents(info)
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView?.showContinents(null)
            }

        })
    }

}
