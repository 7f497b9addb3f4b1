/*
 * Runs the match screen's server calls: each public method launches a coroutine, sends
 * requestParams through one service request wrapped in requestResult(true), and emits the
 * ServiceResult on that request's own flow, which observers collect.
 */
package com.ixrovio.tmxq.ui.home.match.viewmodel

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.home.match.info.MatchTargetInfo
import kotlinx.coroutines.flow.MutableSharedFlow

class MatchViewModel : HomeViewModel() {

    /**
     * These flows keep no replay or buffer, so a result emitted while nothing collects is dropped;
     * collectors must subscribe before calling the related method.
     */
    val matchDataFlow = MutableSharedFlow<ServiceResult<MatchInfo>>()

    val startMatchFlow = MutableSharedFlow<ServiceResult<MatchTargetInfo>>()

    val joinMatchFlow = MutableSharedFlow<ServiceResult<MatchInfo>>()

    val cancelMatchFlow = MutableSharedFlow<ServiceResult<MatchInfo>>()

    /** 匹配超时时间(秒) */
    val timeoutSeconds = 60

    /** 是否正在匹配中 */
    var matching = false

    /** 开始匹配 */
    fun startMatch() {
        launch {
            val params = requestParams
            val result = requestResult(true) {
                service.matchCall(params)
            }
            startMatchFlow.emit(result)
        }
    }

    /** 取消匹配 */
    fun cancelMatch() {
        // This class never sets matching, so unless the caller sets it true, cancelMatch sends no
        // request and emits nothing.
        if (!matching) {
            return
        }
        launch {
            val params = requestParams
            val result = requestResult(true) {
                service.cancelMatch(params)
            }
            cancelMatchFlow.emit(result)
        }
    }

    /** 获取匹配信息 */
    fun getMatchData() {
        launch {
            val params = requestParams
            val result = requestResult(true) {
                service.matchPoolDetail(params)
            }
            matchDataFlow.emit(result)
        }
    }

    /** 加入匹配 */
    fun joinMatch() {
        launch {
            val params = requestParams
            val result = requestResult(true) {
                service.prepareMatch(params)
            }
            joinMatchFlow.emit(result)
        }
    }
}
