/*
 * Sends match and charge-rank requests through the inherited service and publishes each result on
 * its own shared flow. Each request takes the base params from getRequestParams and wraps the
 * service call in requestResult with a toast. The ServiceResult is then emitted, and screens
 * collect it from the flow their getter returns. These flows have no replay, so a result emitted
 * before anyone collects is dropped.
 */
package com.ixrovio.tmxq.ui.match.viewmodel

import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.MatchInfo
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.home.match.info.MatchTargetInfo
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.me.ChangeRankBean
import kotlinx.coroutines.flow.MutableSharedFlow

class HomeCommonViewModel : HomeViewModel() {

    private var chargeRank = MutableSharedFlow<ServiceResult<ChangeRankBean>>()

    private val startMatch = MutableSharedFlow<ServiceResult<MatchTargetInfo>>()

    private val matchData = MutableSharedFlow<ServiceResult<MatchInfo>>()

    private val joinMatch = MutableSharedFlow<ServiceResult<MatchInfo>>()

    fun cancelMatch() {
        // Only cancel while a match is in progress
        if (!GuildMatchHelper.getInstance().isMatching()) {
            return
        }
        // The cancel result is thrown away, so only the toast from requestResult tells the user
        // the outcome.
        launch {
            val params = getRequestParams()
            requestResult(showToast = true) {
                service.cancelMatch(params)
            }
        }
    }

    fun loadChargeRank() {
        launch {
            val params = getRequestParams()
            // The current uid is added as a string, so this request carries the base params plus
            // the uid.
            params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            chargeRank.emit(requestResult(showToast = true) {
                service.chargeRank(params)
            })
        }
    }

    fun getChargeRank(): MutableSharedFlow<ServiceResult<ChangeRankBean>> {
        return chargeRank
    }

    fun getJoinMatch() = joinMatch

    /**
     * Match-pool details arrive on getMatchData's flow.
     */
    fun fetchMatchData() {
        launch {
            val params = getRequestParams()
            matchData.emit(requestResult(showToast = true) {
                service.matchPoolDetail(params)
            })
        }
    }

    fun getMatchData(): MutableSharedFlow<ServiceResult<MatchInfo>> {
        return matchData
    }

    fun getStartMatch() = startMatch

    /**
     * The prepareMatch result is emitted on joinMatch, which getJoinMatch returns.
     */
    fun joinMatch() {
        launch {
            val params = getRequestParams()
            joinMatch.emit(requestResult(showToast = true) {
                service.prepareMatch(params)
            })
        }
    }

    /**
     * The matchCall result reaches collectors of getStartMatch.
     */
    fun startMatch() {
        launch {
            val params = getRequestParams()
            startMatch.emit(requestResult(showToast = true) {
                service.matchCall(params)
            })
        }
    }
}
