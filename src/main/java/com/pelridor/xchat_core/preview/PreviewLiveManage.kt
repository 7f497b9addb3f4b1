/*
 * Process-wide singleton that turns the engine's first-remote-frame callback into emissions of 1
 * on videoPrepareFlow, one launch per registered lifecycle scope. Screens register through
 * addLifecycleCoroutineScope, which also observes their lifecycle so onDestroy can drop the scope
 * and reset the preview state. It also refuses joins while the room is minimized and keeps the
 * last non-empty token from switch. Construction registers itself as the video-state listener and
 * installs a VideoPreviewImpl into VideoPreviewManager.
 */
package com.pelridor.xchat_core.preview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.home.HomeLiveRoom
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.preview.LightAgoraEngine.CanvasWrap

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PreviewLiveManage private constructor() : AgoraPreviewLive(), DefaultLifecycleObserver,
    LightAgoraEngine.OnVideoStateChange {
    companion object {
        val instance: PreviewLiveManage by lazy { PreviewLiveManage() }
    }

    private var pauseHomeLiveRoom: HomeLiveRoom? = null

    /**
     * With no replay or buffer, emit suspends until collectors take the value, and a value emitted
     * with no collector is lost.
     */
    val videoPrepareFlow = MutableSharedFlow<Int>()

    private val lifecycleCoroutineScopeList = ArrayList<LifecycleCoroutineScope>()

    fun addLifecycleCoroutineScope(lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner == null)
            return
        synchronized(lifecycleCoroutineScopeList) {
            // Scopes are compared for duplicates, so an owner registered twice gets only one
            // observer and one entry.
            if (!lifecycleCoroutineScopeList.contains(lifecycleOwner.lifecycleScope)) {
                lifecycleOwner.lifecycle.addObserver(this)
                lifecycleCoroutineScopeList.add(lifecycleOwner.lifecycleScope)
            }
        }
    }

    override fun onFirstRemoteVideoFrame() {
        synchronized(lifecycleCoroutineScopeList) {
            // With two registered scopes, collectors receive 1 twice. Each launch is cancelled
            // with its owner's scope.
            lifecycleCoroutineScopeList.forEach {
                it.launch {
                    LogUtil.i("PreviewLiveManage", "->onFirstRemoteVideoFrame")
                    videoPrepareFlow.emit(1)
                }
            }
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * The owner's scope is dropped; release() clears the canvas, and the listener is set again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(lifecycleCoroutineScopeList) {
            if (lifecycleCoroutineScopeList.contains(owner.lifecycleScope))
                lifecycleCoroutineScopeList.remove(owner.lifecycleScope)
        }

        // The reset runs only when an ActivityStack instance exists.
        if (ActivityStack.getInstance().isNotNull()) {
            pauseHomeLiveRoom = null;
            release()
            setOnVideoStateChange(this)
        }
    }

    /**
     * The given room is kept until onDestroy clears it.
     */
    fun stop(pauseHomeLiveRoom: HomeLiveRoom?) {
        this.pauseHomeLiveRoom = pauseHomeLiveRoom
        stop()
    }

    override fun joinChannel(token: String, channel: String, canvasWrap: CanvasWrap): Boolean =
        if (RoomDataManager.get().isMinimize()) false
        else super.joinChannel(token, channel, canvasWrap)

    var mtoken = ""

    override fun switch(token: String, channel: String, join: Boolean, canvasWrap: CanvasWrap) {
        // An empty token leaves mtoken unchanged but is still passed on to super.switch.
        if (token.length > 0) {
            mtoken = token
        }
        super.switch(token, channel, join, canvasWrap)
    }

    init {
        setOnVideoStateChange(this)
        VideoPreviewManager.getInstance().setVideoPreview(VideoPreviewImpl())
    }
}
