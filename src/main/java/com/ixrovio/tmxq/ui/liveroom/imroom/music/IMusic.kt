/*
 * Contract for playing and stopping raw audio resources, with a playback listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.music

import androidx.annotation.RawRes

interface IMusic {

    fun setListener(listener: OnPlayListener)
    fun play(@RawRes index: Int)
    fun stop()
    /**
     * Optional to implement; does nothing by default.
     */
    fun release() = Unit

    interface OnPlayListener {
        fun onPlay(@RawRes index: Int)
    }
}
