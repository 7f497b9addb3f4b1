/*
 * Click listener that swaps the shared RTC engine between front and rear cameras; its base class
 * debounces the taps.
 */
package com.ixrovio.tmxq.ui.onetoone

import android.view.View
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.pelridor.xchat_core.manager.RtcEngineManager

class CameraSwitchListener : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        RtcEngineManager.get().switchCameraFacing()
    }
}
