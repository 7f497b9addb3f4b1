/*
 * Builds and holds one lazily created Agora camera manager whose frames pass through a FaceUnity
 * preprocessor, with fixed preview, size and frame-rate settings. Callers reach it through the
 * shared instance, and getCameraVideoManager creates the manager on first use. setFront reads the
 * field directly, so getCameraVideoManager must have run first or setFront throws
 * UninitializedPropertyAccessException.
 */
package com.pelridor.xchat_core.faceu.framework

import com.faceunity.core.faceunity.FUAIKit
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture

class CameraRenderManager private constructor() {

    private lateinit var _cameraVideoManager: CameraVideoManager

    // Creates the camera manager on first access
    fun getCameraVideoManager(): CameraVideoManager =
        if (::_cameraVideoManager.isInitialized) _cameraVideoManager else {
            // Creation stores the new manager in the field through also, so the field can be read
            // right after.
            cameraVideoManagerCreate()
            _cameraVideoManager
        }

    private fun cameraVideoManagerCreate() {
        CameraVideoManager.create(
            BasicConfig.INSTANCE.appContext,
            PreprocessorFaceUnity(),
            0,
            false
        ).apply {
            setLocalPreviewMirror(0)
            // Facing 0 is the value setFront(true) uses, so capture starts on the front setting.
            setFacing(0)
            setPictureSize(1280, 720)
            setFrameRate(24)
            setCameraStateListener(object : VideoCapture.VideoCaptureStateListener {
                override fun onFirstCapturedFrame(width: Int, height: Int) {}

                override fun onCameraCaptureError(error: Int, msg: String?) {
                    LogUtil.i(TAG, "onCameraCaptureError: error : $error ; msg : $msg")
                    // Stops capture through the library's global instance, not through the field.
                    CameraVideoManager.getInstance().stopCapture()
                }

                override fun onCameraClosed() {
                    LogUtil.i(TAG, "onCameraClosed")
                }

                override fun onCameraOpen() {
                    LogUtil.i(TAG, "onCameraOpen")
                }

                override fun onSelectCameraFpsRange(
                    frameRateList: MutableList<VideoCapture.FrameRateRange>,
                    defaultRange: VideoCapture.FrameRateRange?
                ): VideoCapture.FrameRateRange? {
                    return null
                }
            })
        }.also { _cameraVideoManager = it }
    }

    fun getFaceNum(): Float {
        // Returns the FaceUnity confidence score for face index 0 as a Float, not a count.
        return FUAIKit.getInstance().faceProcessorGetConfidenceScore(0)
    }

    fun setFront(front: Boolean) {
        if (front) {
            _cameraVideoManager.setFacing(0)
        } else {
            _cameraVideoManager.setFacing(1)
        }
    }

    fun switchCamera() {
        getCameraVideoManager().switchCamera()
    }

    companion object {
        private const val TAG = "CameraVideoRenderManager"

        @JvmStatic
        val instance: CameraRenderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CameraRenderManager()
        }
    }
}
