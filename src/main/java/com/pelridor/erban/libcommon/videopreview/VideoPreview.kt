package com.pelridor.erban.libcommon.videopreview

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

/**
 * description 视频连麦的预览代理
 */
interface VideoPreview {


    /**
     * description 视频通讯的一些初始化。
     *
     * @param uid
     * @param agoraKey
     * @param channel
     * @param container
     */
    fun attach(uid: Int, agoraKey: String?, channel: String?, container: FrameLayout?)


    /**
     * description 视频预览的实现
     *
     * @param uid
     * @param container
     * @param owner
     */
    fun preview(uid: Int, container: FrameLayout?, owner: LifecycleOwner?)

    /**
     * Implemented by callers that react to the first rendered video frame.
     */
    interface RenderCallBack {
        /**
         * 画面渲染回调
         */
        fun onRender()
    }

    /**
     * 视频连麦的回调接口实现
     *
     * @param accept 接收连麦的回调，参数为用户id
     */
    fun setCallListener(accept: (userId: Long) -> Unit)

    /**
     * 画面渲染的回调
     */
    fun setOnRenderCallBack(renderCallBack: RenderCallBack)

    fun setRequestUserInfo(requestUserInfo: ((suc: Boolean) -> Unit)?)

    /**
     * 设置不需要提前使用用户信息的callback
     *
     * @param getUserInfoSuccess
     */
    fun setUserInfoCallBack(getUserInfoSuccess: ((suc: Boolean) -> Unit)?)


    /**
     * description 进入房间
     *
     * @param block
     */
    fun enterRoom(block: (context: Context, roomId: Long, uid: Int, erbanNo: String) -> Unit);

    /**
     * Reports whether the user is currently in a live room.
     */
    fun isInLiveRoom(): Boolean

    /**
     * description 主动呼叫
     */
    fun startCall(userId: Long)


    /**
     * These three signatures match DefaultLifecycleObserver, so VideoPreviewManager's overrides
     * satisfy both interfaces at once.
     */
    fun onResume(owner: LifecycleOwner)


    fun onDestroy(owner: LifecycleOwner)

    fun onStop(owner: LifecycleOwner)

}
