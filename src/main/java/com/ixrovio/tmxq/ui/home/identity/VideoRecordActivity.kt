/*
 * Camera capture screen that asks for camera permission if it is missing and binds the preview to
 * viewFinder. One button switches cameras. The shutter takes a photo, posts the result on the
 * KEY_TAKE_PHONE_FINISHED channel and closes the activity.
 */
package com.ixrovio.tmxq.ui.home.identity

import android.Manifest
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.pelridor.xchat_core.flow.send
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.base.permission.PermissionUtils
import com.ixrovio.tmxq.utils.CameraHelper
import com.ixrovio.tmxq.utils.ext.clickSkip
import app.binding.VideoActivityBinding

class VideoRecordActivity : BaseActivity() {

    /**
     * The first access inflates the layout and sets it as the content view; that access happens in
     * onCreate.
     */
    private val binding by lazy { VideoActivityBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cameraHelper = CameraHelper()
        requestPermission()
        binding.ivTakePhoto.clickSkip {
            cameraHelper.takePhoto(this) {
                // The photo result goes out before finish(), so observers receive it while this
                // activity still exists.
                send("KEY_TAKE_PHONE_FINISHED", it)
                finish()
            }
        }
        binding.ivSwitch.clickSkip { cameraHelper.switchCamera() }
        cameraHelper.bindPreview(this, binding.viewFinder)
    }

    private fun requestPermission() {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            // Request code 2 identifies this request if a permission result is handled.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), 2
            )
        }
    }
}
