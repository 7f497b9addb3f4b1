/*
 * Contract for a sound-effect player that tells its listener which resource id it plays.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.music

interface MusicPlayer {

    fun setListener(listener: MusicPositionListener)

    fun playSound(resId: Int)

    fun release() {}

    fun stop()

    interface MusicPositionListener {
        fun onPositionChanged(resId: Int)
    }
}
