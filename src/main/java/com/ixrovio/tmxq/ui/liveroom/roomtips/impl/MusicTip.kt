/*
 * Music overlay tip that inflates R.layout.music_layout through OverlayGuide, binds it lazily, and
 * forwards show, track selection and stop to the layout's musicFloatView. Once its view is
 * created, it registers itself on the activity lifecycle, so destroying the activity removes the
 * observer and releases the player.
 */
package com.ixrovio.tmxq.ui.liveroom.roomtips.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.MusicLayoutBinding
import com.ixrovio.tmxq.R
import room.newcomer.OverlayGuide

class MusicTip(fragmentActivity: FragmentActivity) : OverlayGuide(fragmentActivity),
    DefaultLifecycleObserver {
    private val bindingDelegate = lazy { createBinding(this) }
    private val binding: MusicLayoutBinding get() = bindingDelegate.value

    private fun createBinding(tip: MusicTip): MusicLayoutBinding {
        // overlayView is force-unwrapped, so binding must not be read before the overlay view
        // exists.
        return MusicLayoutBinding.bind(tip.overlayView!!)
    }

    override fun onViewCreated() {
        activity.lifecycle.addObserver(this)
        // Reading binding here forces the lazy bind as soon as the view is created.
        binding
    }

    override fun getLayoutId(): Int {
        return R.layout.music_layout

    }

    override fun show() {
        super.show()
        binding.musicFloatView.show()
    }

    fun stopMusic() {
        binding.musicFloatView.releasePlayer()
    }

    fun selectMusic(musicId: Int) {
        binding.musicFloatView.playMusicAt(musicId)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        this.stopMusic()
    }
}
