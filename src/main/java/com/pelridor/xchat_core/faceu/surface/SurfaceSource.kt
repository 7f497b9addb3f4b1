/*
 * Connects the local camera to the RTC engine and to a display view for the current user. All
 * methods share the camera manager and its FaceUnity preprocessor through the two lazy properties.
 * renderOwnerSurfaceView and setLocalPreview each set the preview target and bind a surface
 * listener that initialises beauty settings on creation and releases the FURenderer on
 * destruction. Each then enables rendering and installs a video source. releaseFURender undoes
 * this by releasing the preprocessor, clearing the source and stopping capture.
 */
package com.pelridor.xchat_core.faceu.surface

import android.view.SurfaceView
import android.view.ViewGroup

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.faceu.framework.CameraRenderManager
import com.pelridor.xchat_core.faceu.framework.PreprocessorFaceUnity
import com.pelridor.xchat_core.faceu.framework.RtcVideoConsumer
import com.pelridor.xchat_core.faceu.framework.SurfaceViewListener
import com.pelridor.xchat_core.faceunity.FURenderer
import com.pelridor.xchat_core.faceu.repo.FaceBeautySource
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.RtcEngineManager

import kotlin.LazyThreadSafetyMode

object SurfaceSource {
    private const val TAG = "SurfaceSource"

    /**
     * LazyThreadSafetyMode.NONE gives no synchronisation, so two threads touching this first at
     * the same time could each build the value; first use should come from one thread.
     */
    private val cameraVideoManager by lazy(LazyThreadSafetyMode.NONE) {
        CameraRenderManager.instance.getCameraVideoManager()
    }
    private val preprocessor by lazy(LazyThreadSafetyMode.NONE) {
        // The cast throws ClassCastException on first access if the camera manager's preprocessor
        // is any other type.
        cameraVideoManager.preprocessor as PreprocessorFaceUnity
    }

    @JvmStatic
    fun renderOwnerSurfaceView(group: ViewGroup?, isMirror: Boolean = true, ZoomMediaOverlay: Boolean = false): RtcDisplayView {
        LogUtil.i(TAG, "->renderOwnerSurfaceView")
        val ownerSurfaceView = RtcEngineManager.get().addRtcDisplayView(null,
                0,
                isMirror,
                CoreManager.getCore(IAuthCore::class.java).currentUid.toString() + "",
                ZoomMediaOverlay,
                group,
                false,
                null)
        // If addRtcDisplayView returned null, a null preview is set here and the function still
        // throws at the final !!.
        cameraVideoManager.setLocalPreview(ownerSurfaceView?.renderTextureView)
        preprocessor.bindSurfaceListener(object : SurfaceViewListener {
            override fun onSurfaceCreated() {
                LogUtil.d(TAG, "onSurfaceCreated")
                FaceBeautySource.initFaceBeauty()
            }

            override fun onSurfaceDestroyed() {
                FURenderer.getInstance().release()
                LogUtil.d(TAG, "onSurfaceDestroyed")
            }
        })
        preprocessor.setRenderEnable(true)

        // In auto-link rooms any existing video source is cleared before the new consumer is
        // installed.
        if (RoomDataManager.get().isAutoLink) {
            RtcEngineManager.get().setVideoSource(null)
        }
        LogUtil.i(TAG, "setVideoSource()")
        // Capture is not started directly here; startCapture runs from this consumer's callback.
        RtcEngineManager.get().setVideoSource(RtcVideoConsumer {
            LogUtil.i(TAG, "startCapture()")
            startCapture()
        })
        return ownerSurfaceView!!
    }

    @JvmStatic
    fun startCapture() {
        cameraVideoManager.startCapture()
    }

    @JvmStatic
    fun stopCapture() {
        cameraVideoManager.stopCapture()
    }

    fun releaseFURender() {
        LogUtil.d(TAG, "->releaseFURender")
        preprocessor.releaseFURender()
        RtcEngineManager.get().setVideoSource(null)
        cameraVideoManager.stopCapture()
    }

    fun setLocalPreview(localVideoView: SurfaceView) {
        cameraVideoManager.setLocalPreview(localVideoView)
        preprocessor.bindSurfaceListener(object : SurfaceViewListener {
            override fun onSurfaceCreated() {
                FaceBeautySource.initFaceBeauty()
            }

            override fun onSurfaceDestroyed() {
                FURenderer.getInstance().release()
            }
        })
        preprocessor.setRenderEnable(true)
        LogUtil.i(TAG, "setLocalPreview")
        // Unlike renderOwnerSurfaceView, this consumer is built without a callback, so nothing in
        // this method calls startCapture.
        RtcEngineManager.get().setVideoSource(RtcVideoConsumer())
    }
}
