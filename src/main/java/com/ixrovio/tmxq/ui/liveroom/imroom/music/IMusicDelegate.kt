/*
 * Forwards each IMusic call unchanged to the wrapped instance.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.music

import androidx.annotation.RawRes

class IMusicDelegate(private val iMusic: IMusic) : IMusic {
    override fun setListener(listener: IMusic.OnPlayListener) {
        iMusic.setListener(listener)
    }

    override fun play(@RawRes index: Int) {
        iMusic.play(index)
    }

    /**
     * Overridden so release reaches the wrapped instance instead of the interface's empty default.
     */
    override fun release() {
        iMusic.release()
    }

    override fun stop() {
        iMusic.stop()
    }

}
