/*
 * Tracks the incoming video-call dialogs for a VideoCallBusinessHandler and turns the user's
 * answer into handler calls. Each show method opens its dialog on the handler's current activity
 * and does nothing if there is none. It sets dialogShowing, and when the dialog returns a result
 * it clears that flag and sets callPending. isBusy is true while either flag is set. Only the
 * match dialog starts the 30-second timer that clears callPending, and dismissAll closes both
 * dialogs and drops their references.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.xchat_core.home.VideoCallInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMatchDialog
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallBusinessHandler
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager
import com.ixrovio.tmxq.utils.ext.isNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoCallGrandDialogClient(private val videoCallBusinessHandler: VideoCallBusinessHandler) {

    //是否显示弹框
    private var dialogShowing = false

    //等待接通
    private var callPending = false

    private var grandDialog: VideoCallGrandDialog? = null
    private var matchDialog: VideoCallMatchDialog? = null

    private var timeoutJob: Job? = null

    fun isDialogShowing(): Boolean = dialogShowing   //弹框显示

    fun isBusy(): Boolean = dialogShowing || callPending

    fun hasNoGrandDialog(): Boolean {
        // The reference is set by showReceiverCallDialog and cleared only by dismissAll, so it
        // stays non-null after the dialog itself closes.
        return isNull(grandDialog)   //有没有弹框
    }

    fun setCallPending(pending: Boolean) {
        callPending = pending
    }

    // region 私密电话，互下弹框
    fun showReceiverCallDialog(videoCallInfo: VideoCallInfo) {
        LogUtil.d("showReceiverCallDialog videoCallBusinessHandler.getCurrentActivity()==${videoCallBusinessHandler.getCurrentActivity()}")
        videoCallBusinessHandler.getCurrentActivity()?.let { activity ->
            dialogShowing = true
            grandDialog = VideoCallGrandDialog.show(
                activity, videoCallInfo
            ) { callStatus ->  //0 接听，其余挂断
                dialogShowing = false
                callPending = true
                // callStatus 0 accepts; any other value declines, with 2 mapped to hang-up reason
                // 0 and end code 2003, and the rest to reason 1 and end code 2002.
                when (callStatus) {
                    0 -> {
                        activity.lifecycleScope.launch {
                            // While a settlement is in progress, the top activity is finished
                            // before the video chat opens.
                            if (RoomDataManager.get().isInSettlement)
                                ActivityStack.getInstance().topAppCompatActivity?.finish()
                            videoCallBusinessHandler.currentCallInfo = videoCallInfo
                            videoCallBusinessHandler.openVideoChat(videoCallInfo)
                        }
                    }
                    else -> {  //拒绝 关闭
                        // busy is set before hanging up on every decline.
                        videoCallBusinessHandler.busy = true
                        videoCallBusinessHandler.hangUpCall(
                            videoCallInfo.matchUid,
                            if (callStatus == 2) 0 else 1
                        )
                        if (callStatus == 2)
                            videoCallBusinessHandler.endCallWithCode(2003)
                        else {
                            videoCallBusinessHandler.endCallWithCode(2002)
                        }
                    }
                }
            }
        }
    }
    // endregion


    // region 匹配弹框
    fun showReceiverMatchDialog(videoCallInfo: VideoCallInfo) {
        videoCallBusinessHandler.getCurrentActivity()?.let { activity ->
            dialogShowing = true
            matchDialog = VideoCallMatchDialog.show(
                activity, videoCallInfo
            ) { callStatus ->  //0 接听，其余挂断
                dialogShowing = false
                callPending = true
                // The timer starts before the branch, so callPending is cleared after 30 s whether
                // the call was accepted or declined.
                startTimeoutTask()
                when (callStatus) {
                    0 -> {
                        activity.lifecycleScope.launch {
                            // Price, match flag and peer uid are stored on the VideoCallManager
                            // singleton before acceptCall runs.
                            VideoCallManager.getInstance().callPrice = videoCallInfo.price
                            VideoCallManager.getInstance().isMatchType = true
                            videoCallBusinessHandler.currentCallInfo = videoCallInfo
                            VideoCallManager.getInstance().callUid = videoCallInfo.matchUid
                            videoCallBusinessHandler.acceptCall(videoCallInfo.matchUid, true)
                        }
                    }
                    else -> {//拒绝 关闭
                        // Unlike the grand dialog, a decline here hangs up without calling
                        // endCallWithCode.
                        videoCallBusinessHandler.busy = true
                        videoCallBusinessHandler.hangUpCall(
                            videoCallInfo.matchUid,
                            if (callStatus == 2) 0 else 1
                        )
                    }
                }
            }
        }
    }
    // endregion

    private fun startTimeoutTask() {
        // Cancelling first keeps a single timer alive, so a second answer restarts the full
        // 30-second wait.
        cancelTimeoutTask()
        // 30秒后结束等待接通状态
        timeoutJob = MainScope().launch {
            // MainScope is created on each call and is not tied to any activity, so only
            // cancelTimeoutTask stops this timer early.
            delay(30000L)
            setCallPending(false)
        }
    }

    fun cancelTimeoutTask() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    // 取消所有拨打的电话
    fun dismissAll() {
        // callPending and the timer are not touched here, so cancelTimeoutTask has to be called
        // separately to stop the timer.
        dialogShowing = false
        matchDialog?.cancelCall()
        grandDialog?.dismissCall()
        grandDialog = null
        matchDialog = null
    }

}
