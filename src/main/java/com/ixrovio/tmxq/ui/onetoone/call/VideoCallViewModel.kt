/*
 * Drives the server side of one-to-one video calls: matching, pricing, starting, accepting,
 * rejecting, ending and reporting calls, plus a blacklist check before calling. Most methods
 * launch a coroutine, build parameters from requestParams, run the request through requestResult
 * and emit the result on a shared flow for the screen to collect. Two accept variants use
 * HttpManager callbacks instead, and the blacklist check goes through a separate CallCheckModel.
 * Call state shared across methods lives in the VideoCallManager singleton: startConfuse stores a
 * callId as callTime, which callDetailSubmit later sends as callId.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.lifecycle.viewModelScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.MatchInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.onetoone.bean.CallStartInfo
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import json.JsonResponse
import params.CommonParams

class VideoCallViewModel : HomeViewModel() {

    /**
     * These flows use MutableSharedFlow defaults, with no replay and no buffer, so an emit
     * suspends until every current collector takes it. A value emitted while nothing collects is
     * lost.
     */
    val callStartFlow = MutableSharedFlow<ServiceResult<CallStartInfo>>()
    val matchFlow = MutableSharedFlow<ServiceResult<MatchInfo>>()
    val agreeFlow: MutableSharedFlow<ServiceResult<MatchInfo>> = MutableSharedFlow()
    val rejectFlow: MutableSharedFlow<ServiceResult<MatchInfo>> = MutableSharedFlow()
    val confuseFlow: MutableSharedFlow<MatchInfo?> = MutableSharedFlow()

    /**
     * Created on first checkBlacklist call; LazyThreadSafetyMode.NONE means no locking, so
     * concurrent first access could build two instances.
     */
    private val service2 by lazy(LazyThreadSafetyMode.NONE) { createService() }
    private fun createService() = CallCheckModel()

    fun getMatchData() {
        launch {
            val params = requestParams
            val response = requestResult(
                showToast = true,
                request = { service.matchPoolDetail(params) })
            matchFlow.emit(response)
        }
    }

    fun getVideoCallPrice(type: Int, targetUid: Long) {
        launch {
            val params = requestParams.apply {
                put("type", type)
                put("priceUid", targetUid)
            }
            val result = requestResult(showToast = false, request = { service.getCallPriceList(params) })

            // Fractional digits are dropped on the way to Long, e.g. a diamond of 12.7 becomes 12;
            // a null data or diamond gives 0.
            val callerUid = result.data?.diamond?.toFloat()?.toLong() ?: 0L
            val callPrice = result.data?.price ?: 0L

            // Results are stored only on the VideoCallManager singleton and are not emitted on any
            // flow.
            VideoCallManager.getInstance().callerUid = callerUid
            VideoCallManager.getInstance().callPrice = callPrice
        }
    }

    /**
     * Filled only by agreeCall2's callback, which bridges HttpManager callbacks into coroutines
     * through viewModelScope.
     */
    val errorFlow = MutableSharedFlow<Throwable>()
    val responseFlow = MutableSharedFlow<ServiceResult<MatchInfo>>()

    /**
     * Discards both the response and the error, so agreePretendCall reports nothing back to the
     * caller.
     */
    class SilentMatchCallback : HttpManager.HttpCallback<ServiceResult<MatchInfo>>() {
        override fun onResponse(response: ServiceResult<MatchInfo>?) {}
        override fun onError(e: Exception?) {}
    }

    /**
     * 接受通话
     */
    fun agreeCall2(targetUid: Long) {
        // Unlike agreeCall, this sends uid and ticket explicitly and passes every value as a
        // string.
        HttpManager.getInstance().get(
            UrlConstants.Agreecall(),
            CommonParams.getParams().apply {
                put("targetUid", "$targetUid")
                put("uid", "" + CoreNotifier.getCore(IAuthCore::class.java).currentUid)
                put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
            },
            object : HttpManager.HttpCallback<ServiceResult<MatchInfo>>() {
                override fun onError(e: Exception?) {
                    // A null exception or a null response is dropped without emitting anything.
                    e?.let {
                        viewModelScope.launch { errorFlow.emit(it) }
                    }
                }

                override fun onResponse(response: ServiceResult<MatchInfo>?) {
                    response?.let {
                        viewModelScope.launch { responseFlow.emit(it) }
                    }
                }
            }
        )
    }

    /**
     * 接受通话, 假匹配
     */
    fun agreePretendCall(targetUid: Long, pretendCall: Boolean) {
        // Uses the same endpoint as agreeCall2 but always adds match=true and the pretendCall
        // flag.
        HttpManager.getInstance().get(
            UrlConstants.Agreecall(),
            CommonParams.getParams().apply {
                put("targetUid", "$targetUid")
                put("match", "true")
                put("pretendCall", "" + pretendCall)
                put("uid", "" + CoreNotifier.getCore(IAuthCore::class.java).currentUid)
                put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
            },
            SilentMatchCallback()
        )
    }

    fun callDetailSubmit(type: Int) {
        launch {
            val params = requestParams
            val callingElapsedSeconds = VideoCallManager.getInstance().elapsedSeconds
            val callTime = VideoCallManager.getInstance().callTime
            LogUtil.d("callDetailSubmit==$callingElapsedSeconds")
            // Only positive values are added, so an unset callTime or elapsedSeconds of 0 leaves
            // the key out of the request. callTime is set by startConfuse from the returned
            // callId.
            if (callTime > 0) {
                params["callId"] = callTime
            }
            if (callingElapsedSeconds > 0) {
                params["id"] = callingElapsedSeconds
            }
            // A type of 0 or less is omitted rather than sent.
            if (type > 0) {
                params["type"] = type
            }
            requestResult(showToast = false, request = { service.submitCallDetail(params) })
        }
    }

    fun startCall(targetUid: Long) {
        launch {
            val params = requestParams.apply {
                put("match", 0)
                put("targetUid", targetUid)
            }
            val response = requestResult(showToast = false, request = { service.startCall(params) })
            callStartFlow.emit(response)
        }
    }

    fun startConfuse(type: Int) {
        launch {
            val params = requestParams.apply {
                put("type", type)
                // detailId comes from the manager's elapsedSeconds, the same value that
                // callDetailSubmit sends as id.
                put("detailId", VideoCallManager.getInstance().elapsedSeconds)
            }
            val response =
                requestResult(showToast = true, request = { service.acceptCall(params) })

            // The data is emitted even when null, so collectors must handle a null MatchInfo.
            confuseFlow.emit(response.data)
            val callId = response.data?.callId ?: 0L
            // A missing callId stores 0, which callDetailSubmit then leaves out of its parameters.
            VideoCallManager.getInstance().callTime = callId
        }
    }

    /**
     * 接受通话
     */
    fun agreeCall(targetUid: Long, match: Boolean) {
        launch {
            val params = requestParams.apply {
                put("targetUid", targetUid)
                // The match key is added only when true; false is never sent.
                if (match) {
                    put("match", match)
                }
            }
            val response = requestResult(showToast = true, request = { service.callSuccess(params) })
            agreeFlow.emit(response)
        }
    }

    fun rejectCall(uid: Long, refuseType: Int) {
        launch {
            val params = requestParams.apply {
                put("calledUid", uid)
                put("refuseType", refuseType)
            }

            val response =
                requestResult(showToast = true, request = { service.refuseCall(params) })
            rejectFlow.emit(response)
        }
    }

    fun notifyInCall(otherUid: Long) {
        launch {
            val params = requestParams.apply {
                put("otherUid", otherUid)
            }
            val response =
                requestResult(showToast = false, request = { service.notifyInCall(params) })
            // The response is fetched but its data is not emitted or stored.
            response.data
        }
    }

    /**
     * function runs only when the check allows the call: both flags false on success, or any
     * failure.
     */
    fun checkBlacklist(uid: String, function: (() -> Unit)?) {
        service2.checkCallStatus(uid, BlacklistCheckCallback(function))
    }

    class BlacklistCheckCallback(private val function: (() -> Unit)?) :
        RequestCallback2<JsonResponse>() {
        override fun onSuccess(message: String, response: JsonResponse) {
            // Both flags are read from the JSON body; either one blocks the callback.
            val isCancelConfuse = response.getBoolean("inBlacklist")
            val isIntegrity = response.getBoolean("inTgUserBlacklist")
            // without a callback to run, nothing is invoked
            val invoked = if (!isCancelConfuse && !isIntegrity) function?.invoke() else null
            // The tip shows only when either blacklist flag is set.
            if (isCancelConfuse || isIntegrity) {
                // inTgUserBlacklist takes priority, so when both flags are set only the
                // repeat_send_has_blank tip is shown.
                if (isIntegrity) {
                    toast(getString(R.string.repeat_send_has_blank))
                } else {
                    toast(getString(R.string.black_list_send_tip))
                }
            }
        }

        /**
         * A failed check does not block: the callback still runs, exactly as when neither flag is
         * set.
         */
        override fun onFailure(code: Int, msg: String) {
            function?.invoke()
        }

    }

    fun endCall(roomId: Long, block: (() -> Unit)?) {
        launch {
            val params = requestParams.apply {
                put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
                put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
                put("roomId", roomId.toString())
            }
            requestResult(showToast = true, request = { service.endCall(params) })
            // block runs once requestResult returns, in the same coroutine, so callers can chain
            // teardown after the end request.
            block?.invoke()
        }
    }
}
