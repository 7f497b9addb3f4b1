package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.xchat_core.home.VideoCallInfo

/**
 * 视频通话回调接口，所有方法均有默认空实现
 */
interface VideoCallCallback {
    /**
     * 接收通话信息
     */
    fun onCallInfoReceived(videoCallInfo: VideoCallInfo) {}
    
    /**
     * 获取视频通话业务处理器
     */
    fun getBusinessHandler(): VideoCallBusinessHandler.CallEventListener? = null
    
    /**
     * 通话结束回调
     */
    fun onCallEnded(videoCallInfo: VideoCallInfo) {}
}
