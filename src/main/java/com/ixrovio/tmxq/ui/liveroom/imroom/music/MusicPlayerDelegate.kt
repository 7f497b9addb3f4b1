/*
 * Forwards each of the four MusicPlayer calls unchanged to the player given at construction,
 * including release, whose interface default does nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.music

class MusicPlayerDelegate(private val iMusic: MusicPlayer) : MusicPlayer {

    override fun setListener(listener: MusicPlayer.MusicPositionListener) {
        iMusic.setListener(listener)
    }

    override fun playSound(resId: Int) {
        iMusic.playSound(resId)
    }

    override fun release() {
        iMusic.release()
    }

    override fun stop() {
        iMusic.stop()
    }
}
