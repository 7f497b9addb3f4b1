/*
 * Loads PK rank, invite, recommendation and search data through a lazily created PkModel and
 * passes each result to the attached HomeRoomView. Each request maps success and failure onto one
 * view callback, with null data on failure, so the view sees errors and missing data the same way.
 * mvpView is read with a safe call, so a result arriving while it is null is dropped.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import app.room.info.RankInfo
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback
import com.pelridor.xchat_core.BaseMvpPresenter
import com.pelridor.xchat_core.bean.HomeRoom
import home.HomeRoomView
import kotlin.LazyThreadSafetyMode

class PkViewPresenter : BaseMvpPresenter<HomeRoomView>() {

    /**
     * NONE skips synchronization, so the model must first be touched from one thread; it is built
     * on the first request.
     */
    private val api: PkModel by lazy(LazyThreadSafetyMode.NONE) { createApi() }

    private fun createApi(): PkModel = PkModel()

    fun requestPkValue() {
        api.loadRankList(object : ErrorCallback<RankInfo>() {
            override fun onSuccess(s: String?, rankInfo: RankInfo?) {
                if (rankInfo != null) {
                    // countdown and now come from the response; a null body falls back to null and
                    // zeros, as failure does.
                    mvpView?.onBannersLoaded(rankInfo.rankVoList, rankInfo.countdown, rankInfo.now)
                } else {
                    mvpView?.onBannersLoaded(null, 0L, 0L)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                mvpView?.onBannersLoaded(null, 0, 0)
            }

        })
    }

    fun requestRoomList(page: Int, showNull: Boolean) {
        api.loadInviteList(page, showNull, object : ErrorCallback<List<HomeRoom>>() {
            override fun onFailure(code: Int, msg: String?) {
                mvpView?.onHotRooms(null)
            }

            override fun onSuccess(s: String?, homeRooms: List<HomeRoom>?) {
                mvpView?.onHotRooms(homeRooms)
            }

        })
    }

    fun requestRankList(rankType: Int) {
        api.loadPkRecommendList(rankType, object : ErrorCallback<ArrayList<HomeRoom>>() {

            override fun onSuccess(s: String?, homeRooms: ArrayList<HomeRoom>?) {
                mvpView?.onHomeRooms(homeRooms)
            }

            override fun onFailure(code: Int, msg: String?) {
                mvpView?.onHomeRooms(null)
            }
        })
    }

    fun searchRooms(searchKey: String) {
        api.searchRooms(searchKey, object : ErrorCallback<List<HomeRoom>>() {

            override fun onFailure(code: Int, msg: String?) {
                mvpView?.onNewRooms(null)
            }

            override fun onSuccess(s: String?, homeRooms: List<HomeRoom>?) {
                mvpView?.onNewRooms(homeRooms)
            }
        })
    }

}
