/*
 * Handles start-call results for the current activity. It stores the returned id as the elapsed
 * seconds. On failure it hangs up, then either shows the money-run-out dialog for two specific
 * codes or toasts the server message.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import androidx.fragment.app.FragmentActivity
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.ixrovio.tmxq.ui.onetoone.bean.CallStartInfo
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.flow.FlowCollector

internal class StartCallCollector(
    private val handler: VideoCallBusinessHandler,
    private val activity: FragmentActivity,
) : FlowCollector<ServiceResult<CallStartInfo>> {

    override suspend fun emit(value: ServiceResult<CallStartInfo>) {
        LogUtil.d(handler.logTag, "javaClass.simpleName startCallFlow this=" + activity.javaClass.simpleName)
        LogUtil.d(handler.logTag, "javaClass.simpleName startCallFlow getCurrentActivity=" + handler.getCurrentActivity()?.javaClass?.simpleName)
        if (activity.javaClass.simpleName != handler.getCurrentActivity()?.javaClass?.simpleName) {
            return
        }
        // A null data or id stores 0. This runs before the success check, so a failed result
        // without data also sets it to 0.
        VideoCallManager.getInstance().elapsedSeconds = value.data?.id ?: 0
        if (value.isSuccess) {
            return
        }
        // 接口调用失败
        handler.dialogClient.hangUp()
        // handled is Unit for codes 10050 and 10100 and null for any other code. For example, code
        // 500 gives null and falls through to the toast.
        val handled = when (value.code) {
            10050,
            10100,
                -> {
                handler.dialogClient.showMoneyRunOutDialog(handler.getCurrentActivity())
                Unit
            }

            else -> null
        }
        if (handled.isNull()) {
            toast(value.message)
        }
    }
}
