/*
 * Handles the result of a runtime permission request. A denial and a partial grant show the same
 * toast. A full grant either calls the user at once or, when overlay is true, first asks the
 * handler for the overlay permission.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.res.getString
import com.hjq.permissions.OnPermissionCallback

class AudioPermissionCallback(
    private val overlay: Boolean,
    private val handler: VideoCallBusinessHandler,
    private val userInfo: UserInfo
) : OnPermissionCallback {
    override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
        toast(getString(R.string.grand_camera_audio_permission))
    }

    override fun onGranted(granted: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
            // overlay is passed through unchanged, so callUser always receives false on this
            // branch.
            if (!overlay) {
                handler.callUser(userInfo, overlay)
            } else {
                handler.requestOverlayPermission(userInfo, overlay)
            }
        } else {
            toast(getString(R.string.grand_camera_audio_permission))
        }
    }
}
