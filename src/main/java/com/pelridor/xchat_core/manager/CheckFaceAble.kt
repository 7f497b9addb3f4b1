/*
 * Samples the camera renderer's face value on a Timer and reports results as LIVE_CHECK_FACE
 * events, or just reports true at once when the client config switch is off. postVideoRunable
 * starts or restarts checking, and removeVideoRunnable stops it and resets the counters. In
 * auto-link mode ticks are 5 s apart and a face sends true on every tick. Otherwise ticks are 1 s
 * apart: long absence sends false, five face ticks after that send true, and three misses post a
 * no-face report to the server.
 */
package com.pelridor.xchat_core.manager

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.faceu.framework.CameraRenderManager
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import params.CommonParams
import java.util.Timer
import java.util.TimerTask

/**
 * 定时检测摄像头画面中是否有人脸，并通过LIVE_CHECK_FACE通知结果
 */
class CheckFaceAble private constructor(){
    var warnCount = 0
    private var have_face_count = 0
    private var videoTimer:Timer?=null
    private var videoCheckTimerTask:VideoCheckTimerTask?=null

    internal var noFaceCount = 0
    internal var isFirst = true

    /**
     * Misses needed before false is sent, LiveMax in normal mode and CALLMax in auto-link mode.
     */
    val LiveMax = 50
    val CALLMax = 3
    private var canJiShu = false
    private var no_face_report = false//前端控制总开关

    /**
     * With no cached client config the switch stays false, which disables timed checks.
     */
    init {
        val config = DemoCache.readClientConfigure()
        if(config!=null){
            no_face_report = config.isNoFaceReport
            LogUtil.d("no_face_report:$no_face_report")
        }
    }

    /**
     * 前端控制总开关  外部不能修改值 只能获取
     */
    fun noFaceReport(): Boolean {
        return no_face_report
    }

    companion object {
        /**
         * Single shared instance, created under a lock on first access; its counters are changed
         * from the Timer's thread.
         */
        val instance: CheckFaceAble by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CheckFaceAble() }
    }
    fun postVideoRunable() {
        if (no_face_report){
            // Cancelling any existing timer and task first means repeat calls restart the schedule
            // instead of adding timers.
            if (null != videoTimer) {
                videoTimer!!.cancel()
                videoTimer = null
            }
            if (null != videoCheckTimerTask) {
                videoCheckTimerTask!!.cancel()
                videoCheckTimerTask = null
            }
            videoTimer = Timer()
            videoCheckTimerTask = VideoCheckTimerTask()
            // Used as both initial delay and period; the mode is read once here.
            val time = if (RoomDataManager.get().isAutoLink) 5000L else 1000L
            videoTimer!!.schedule(videoCheckTimerTask, time, time)
        }else{
            FlowContext.send("LIVE_CHECK_FACE",true)
        }
    }

    /**
     * noFaceCount, have_face_count and isFirst are reset here, but warnCount and canJiShu keep
     * their values.
     */
    fun removeVideoRunnable() {
        noFaceCount = 0
        have_face_count = 0
        isFirst = true
        if (null != videoCheckTimerTask) {
            videoCheckTimerTask!!.cancel()
            videoCheckTimerTask = null
        }
        if (null != videoTimer) {
            videoTimer!!.cancel()
            videoTimer = null
        }
    }

    inner class VideoCheckTimerTask internal constructor() : TimerTask() {
        override fun run() {
            // At or above 0.95 the tick counts as a face and clears the miss counters.
            if (CameraRenderManager.instance.getFaceNum() >= 0.95) {
                noFaceCount = 0
                warnCount=0
                // Counts only after a false warning was sent in normal mode.
                if (canJiShu)have_face_count++ //有人脸提示过
                if (!RoomDataManager.get().isAutoLink) {
                    // Any miss zeroes have_face_count, so five consecutive face ticks (5 s at 1 s
                    // ticks) send true once and stop counting until the next warning.
                    if (have_face_count >= 5) {
                        canJiShu = false
                        have_face_count = 0
                        FlowContext.send("LIVE_CHECK_FACE",true)
                    }
                } else {
                    FlowContext.send("LIVE_CHECK_FACE",true)
                }
            } else {
                // A miss restarts the face count that follows a warning.
                noFaceCount += 1
                have_face_count = 0
                warnCount++
                if (RoomDataManager.get().isAutoLink) {
                    // noFaceCount is not reset here, so the third consecutive miss (15 s at 5 s
                    // ticks) sends false and every further miss sends it again.
                    if (noFaceCount >= CALLMax) {
                        FlowContext.send("LIVE_CHECK_FACE", false)
                    }
                } else {
                    // warnCount is reset here only by a face tick, so false first goes out after
                    // 50 misses and then on every further miss.
                    if (warnCount >= LiveMax) {
                        FlowContext.send("LIVE_CHECK_FACE", false)
                        canJiShu = true
                    }
                    // From the third miss on, a report is posted each tick while a current room
                    // exists, until a successful response zeroes noFaceCount.
                    if (noFaceCount>= 3) {
                        RoomDataManager.get().currentRoomInfo?.let {
                            val param = CommonParams.getDefaultParams()!!
                            param["roomId"] = it.roomId.toString()
                            param["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
                            param["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
                            // True until the first successful report since the last
                            // removeVideoRunnable.
                            param["first"] = isFirst.toString()
                            HttpManager.getInstance().postCall(UrlConstants.noface(), param, object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                                override fun onResponse(data: ServiceResult<Any>?) {
                                    if (data != null && data.isSuccess) {
                                        // Later reports are sent as not first, and three more
                                        // misses are needed before the next one.
                                        isFirst = false
                                        noFaceCount = 0
                                    }
                                }

                                override fun onError(e: Exception) { }
                            })
                        }
                    }
                }
            }
        }
    }

}
