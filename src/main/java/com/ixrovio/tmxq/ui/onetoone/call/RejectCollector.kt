/*
 * Handles reject-flow emissions for the current activity. When a peer is known, it reports a
 * timeout refusal through handleRefuseResult. It then clears the pending-call flag and dismisses
 * all dialogs. The success or failure of the result is never inspected.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.home.VideoCallInfo
import kotlinx.coroutines.flow.FlowCollector

internal class RejectCollector(
    private val handler: VideoCallBusinessHandler,
    private val activity: FragmentActivity,
) : FlowCollector<ServiceResult<MatchInfo>> {

    override suspend fun emit(value: ServiceResult<MatchInfo>) {
        LogUtil.d(handler.logTag, "javaClass.simpleName rejectFlow this=" + activity.javaClass.simpleName)
        LogUtil.d(handler.logTag, "javaClass.simpleName rejectFlow getCurrentActivity=" + handler.getCurrentActivity()?.javaClass?.simpleName)
        if (activity.javaClass.simpleName != handler.getCurrentActivity()?.javaClass?.simpleName) {
            return // 只接收自己Activity的数据更新
        }
        // A peerUid of zero or less skips the refusal report, but the dialog cleanup below still
        // runs.
        if (handler.peerUid > 0) {
            val info = VideoCallInfo().apply {
                this.refuseType    = VideoCallInfo.REFUSE_TYPE_TIME_OUT
                this.matchUid      = handler.peerUid
            }
            handler.handleRefuseResult(info)
        }
        handler.grandDialogClient.setCallPending(false)
        handler.grandDialogClient.dismissAll()
    }
}
