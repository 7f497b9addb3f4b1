/*
 * Binds a CameraX preview and a still-capture use case to an activity's lifecycle, and saves
 * single photos into the external cache directory. bindPreview must be called first: it stores the
 * activity and view, gets the camera provider future and, once that completes on the main thread,
 * calls switchCamera. switchCamera flips the lens flag and rebinds both use cases. takePhoto uses
 * the ImageCapture made by the latest switchCamera, and ImageSaveCallback hands the saved path, or
 * null, back to the caller.
 */
package com.ixrovio.tmxq.utils

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.common.util.concurrent.ListenableFuture
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import java.io.File

class CameraHelper {
    private var frontCamera = false
    private var fragmentActivity: FragmentActivity? = null
    private var previewView: PreviewView? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    fun bindPreview(
        fragmentActivity: FragmentActivity,
        viewFinder: PreviewView
    ) {
        previewView = viewFinder
        this.fragmentActivity = fragmentActivity
        cameraProviderFuture = ProcessCameraProvider.getInstance(fragmentActivity)
        cameraProviderFuture?.addListener({
            switchCamera()
        }, ContextCompat.getMainExecutor(fragmentActivity))
    }

    private var imageCapture: ImageCapture? = null

    fun switchCamera() {
        try {
            // The flag starts false, so the first call from bindPreview sets it to true and opens
            // the front lens (0). Each later call alternates.
            frontCamera = if (frontCamera) false else true
            // Before bindPreview the future is null, so the provider is null and the safe calls
            // below skip binding.
            val cameraProvider = cameraProviderFuture?.get()
            val preview = Preview.Builder().build()
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .build()

            // 1 为后置摄像头，0 为前置摄像头
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(if (!frontCamera) 1 else 0)
                .build()
            // Releases the previously bound lens before the new selector and fresh use cases are
            // bound.
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(
                fragmentActivity!!,
                cameraSelector,
                preview,
                imageCapture
            )
            // If previewView is null, the preview gets no surface.
            preview.setSurfaceProvider(previewView?.surfaceProvider)
        } catch (e: Exception) {
            // Failures from get() or binding are only printed and leave the camera unbound.
            e.printStackTrace()
        }
    }

    fun takePhoto(
        fragmentActivity: FragmentActivity,
        block: (picPath: String?) -> Unit
    ) {
        // Does nothing, and never calls block, until switchCamera has created a capture.
        imageCapture?.let { capture ->
            val path = cacheDirPath
            val dirFile = File(path)
            if (!dirFile.exists()) dirFile.mkdirs()

            // The fixed name means each capture replaces the previous photo, which is deleted
            // first.
            val photoFile = File(cacheDirPath, "face.jpg")
            if (photoFile.exists()) photoFile.delete()
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
            capture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(fragmentActivity),
                ImageSaveCallback(
                    block,
                    photoFile
                )
            )
        }
    }

    companion object {
        /**
         * Resolved once, when the companion is initialised, from the shared app context.
         */
        private val cacheDirPath =
            BasicConfig.INSTANCE.appContext.externalCacheDir?.absolutePath ?: ""
    }

    /**
     * Runs on the main executor passed to takePicture. It reports the photo's absolute path on
     * success and null on any capture error.
     */
    class ImageSaveCallback(
        private val block: (picPath: String?) -> Unit,
        private val photoFile: File
    ) : ImageCapture.OnImageSavedCallback {
        override fun onError(exception: ImageCaptureException) {
            block.invoke(null)
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            block.invoke(photoFile.absolutePath)
        }

    }

}
