/*
 * A single shared VideoPreview that forwards every call to whichever implementation
 * setVideoPreview last supplied. Until a target is set, each call does nothing and isInLiveRoom
 * returns false. Because it is also a DefaultLifecycleObserver, any lifecycle it observes passes
 * its resume, stop and destroy events through the same forwarding.
 */
package com.pelridor.erban.libcommon.videopreview

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 视频预览的单例，调用转发给 setVideoPreview 设置的实现
 */
class VideoPreviewManager private constructor() : VideoPreview, DefaultLifecycleObserver {

    /**
     * Replaced on each setVideoPreview call. While it is null, every forwarded call is a no-op.
     */
    private var target: VideoPreview? = null
    fun setVideoPreview(videoPreview: VideoPreview) {
        target = videoPreview
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so only one instance is created even if the first
         * getInstance calls race.
         */
        private val instanceLazy: Lazy<VideoPreviewManager> = lazy {
            createInstance()
        }

        @JvmStatic
        fun getInstance() = instanceLazy.value

        private fun createInstance(): VideoPreviewManager {
            return VideoPreviewManager()
        }
    }


    override fun attach(uid: Int, agoraKey: String?, channel: String?, container: FrameLayout?) {
        target?.attach(uid, agoraKey, channel, container)
    }

    override fun preview(uid: Int, container: FrameLayout?, owner: LifecycleOwner?) {
        target?.preview(uid, container, owner)
    }

    override fun setCallListener(accept: (userId: Long) -> Unit) {
        target?.setCallListener(accept)
    }

    override fun setOnRenderCallBack(renderCallBack: VideoPreview.RenderCallBack) {
        target?.setOnRenderCallBack(renderCallBack)
    }

    override fun setRequestUserInfo(requestUserInfo: ((suc: Boolean) -> Unit)?) {
        target?.setRequestUserInfo(requestUserInfo)
    }

    override fun setUserInfoCallBack(getUserInfoSuccess: ((suc: Boolean) -> Unit)?) {
        target?.setUserInfoCallBack(getUserInfoSuccess)
    }

    override fun enterRoom(block: (context: Context, roomId: Long, uid: Int, erbanNo: String) -> Unit) {
        target?.enterRoom(block)
    }

    /**
     * Returns false when no target has been set.
     */
    override fun isInLiveRoom(): Boolean {
        target?.let {
            return it.isInLiveRoom()
        }
        return false;
    }

    override fun startCall(userId: Long) {
        target?.startCall(userId)
    }

    /**
     * These overrides serve both VideoPreview and DefaultLifecycleObserver, so a lifecycle that
     * observes this manager drives the target directly.
     */
    override fun onResume(owner: LifecycleOwner) {
        target?.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        target?.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        target?.onStop(owner)
    }

}
