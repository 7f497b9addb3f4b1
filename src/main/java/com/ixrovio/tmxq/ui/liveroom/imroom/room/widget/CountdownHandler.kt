/*
 * Each message counts the float view's remainSecond down by one and shows it through
 * TimeUtils.formatDuration; above zero it calls tickFromHandler, and on reaching zero it calls
 * refreshCountdown(false, valnoToInfo).
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelridor.erban.libcommon.utils.TimeUtils

class CountdownHandler(private val floatView: ValnoToFloatView, looper: Looper)
    : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (floatView.remainSecond > 0) {
            floatView.remainSecond--
            floatView.tvTime.text = TimeUtils.formatDuration(floatView.remainSecond)
            if (floatView.remainSecond > 0) {
                floatView.tickFromHandler()
            } else {
                floatView.refreshCountdown(false, floatView.valnoToInfo)
            }
        } else {
            // At zero or below, a message only clamps the count to 0 and redraws it.
            floatView.remainSecond = 0
            floatView.tvTime.text = TimeUtils.formatDuration(floatView.remainSecond)
        }
    }
}
