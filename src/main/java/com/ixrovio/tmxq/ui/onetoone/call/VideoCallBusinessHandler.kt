package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.flow.EventMessage
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.onetoone.bean.CallStartInfo
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.observeForever
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 处理视频通话的业务逻辑
 * 订阅这些flows： viewModel.startCallFlow  viewModel.matchInfoFlow  viewModel.cancelFlow  viewModel.agreeResultFlow  viewModel.agreeErrorFlow
 */
class VideoCallBusinessHandler {
    /**
     * These must be assigned before any flow emits, or the collectors throw when they touch them.
     */
    private lateinit var viewModel: VideoCallViewModel
    private lateinit var dialogClient: VideoCallDialogClient
    private lateinit var grandDialogClient: VideoCallConfirmDialogClient
    private var currentActivity: FragmentActivity? = null

    /**
     * Every call starts a fresh set of collectors, so calling this twice in one scope handles each
     * emission twice.
     */
    fun observe(activity: FragmentActivity, scope: CoroutineScope) {
        scope.launch {
            launch {
                viewModel.startCallFlow.collect(StartCallResultCollector())
            }
            launch {
                viewModel.matchInfoFlow.collect(MatchInfoResultCollector())
            }
            launch {
                viewModel.cancelFlow.collect(CancelResultCollector())
            }
            activity.observeForever("KEY_VIDEO_CALL_CLICK_START") {
                handleClickStart(it)
            }
        }
        scope.launch {
            launch {
                viewModel.agreeResultFlow.collect(AgreeResultCollector(activity))
            }
            launch {
                viewModel.agreeErrorFlow.collect(AgreeErrorCollector(activity))
            }
        }

    }

    private fun handleClickStart(it: EventMessage?) {
        // A null event or a message that is not a UserInfo is ignored.
        if (it == null) return
        (it.message as? UserInfo)?.let {
            startCallWithUser(it)
        }
    }

    fun startCallWithUser(userInfo: UserInfo) {
    }

    fun getCurrentActivity() = currentActivity

    var currentCallInfo: VideoCallInfo? = null

    fun handleAgreeCall(videoCallInfo: VideoCallInfo) {
    }

    private inner class StartCallResultCollector :
        FlowCollector<ServiceResult<CallStartInfo?>> {

        override suspend fun emit(value: ServiceResult<CallStartInfo?>) {
            // This runs before the success check, so a failed or empty result sets 0.
            VideoCallManager.getInstance().setElapsedSeconds(value.data?.id ?: 0)
            if (!value.isSuccess) {
                dialogClient.dismiss()
                // refused codes show the refused hint, any other failure shows the server message
                if (when (value.code) {
                        10050, 10100 -> {
                            dialogClient.showRefused(getCurrentActivity())
                        }
                        else -> null
                    }.isNull()
                ) {
                    value.message.toast()
                }
            }
        }

    }

    private inner class MatchInfoResultCollector :
        FlowCollector<ServiceResult<MatchInfo?>> {

        override suspend fun emit(value: ServiceResult<MatchInfo?>) {
            // A failed match, or one with no currentCallInfo, does nothing.
            if (value.isSuccess) {
                currentCallInfo?.let {
                    handleAgreeCall(it)
                }
            }
        }

    }

    private inner class CancelResultCollector : FlowCollector<ServiceResult<MatchInfo?>> {

        override suspend fun emit(value: ServiceResult<MatchInfo?>) {
            grandDialogClient.setCancelable(false)
            grandDialogClient.dismiss()
        }


    }

    private inner class AgreeResultCollector(val activity: FragmentActivity) :
        FlowCollector<ServiceResult<MatchInfo?>?> {

        override suspend fun emit(value: ServiceResult<MatchInfo?>?) {
            val name = activity.javaClass.simpleName
            // Only the collector whose activity has the same simple class name as the current
            // activity reacts. Two instances of one activity class both pass, and a null current
            // activity drops the value.
            if (name != getCurrentActivity()?.javaClass?.simpleName) return
            // A null value and a successful one both do nothing here. Only a failure toasts and
            // sends event 288 on "RoomEvent".
            if (value != null && !value.isSuccess) {
                value.message?.toast()
                LogUtil.i("agree Call NoSuccess:" + value.message)
                val event = IMRoomEvent()
                event.event = 288
                FlowContext.send("RoomEvent", event)
            }
        }

    }

    private inner class AgreeErrorCollector(val activity: FragmentActivity) :
        FlowCollector<Throwable?> {

        override suspend fun emit(value: Throwable?) {
            val name = activity.javaClass.simpleName
            if (name != getCurrentActivity()?.javaClass?.simpleName) return
            // An error without a message is dropped entirely: no toast and no room event.
            value?.message?.let {
                it.toast()
                LogUtil.i("agree Call Error:" + it)
                val event = IMRoomEvent()
                event.event = 288
                FlowContext.send("RoomEvent", event)
            }
        }
    }
}
