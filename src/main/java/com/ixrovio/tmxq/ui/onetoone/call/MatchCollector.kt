/*
 * Accepts the pending call when a match result succeeds, but only when this collector's activity
 * has the same class as the handler's current activity. Failed results and a missing
 * currentCallInfo are ignored.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.xchat_core.bean.MatchInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MatchCollector(
    private val activity: FragmentActivity,
    private val handler: VideoCallBusinessHandler,
) : FlowCollector<ServiceResult<MatchInfo>> {

    override suspend fun emit(value: ServiceResult<MatchInfo>) {
        // The check compares simple class names, so any instance of the same activity class passes
        // it.
        if (activity.javaClass.simpleName != handler.getCurrentActivity()?.javaClass?.simpleName) {
            return // 只接收自己Activity的数据更新
        }
        if (value.isSuccess) {
            handler.currentCallInfo?.let { callInfo ->
                handler.handleAgreeCall(callInfo)
            }
        }
    }
}
