/*
 * A draggable floating panel for room admins and owners that shows the selected sound effect's
 * name and icon and plays effects through a MusicPlayerDelegate wrapping RtcEngineMusicPlayer,
 * created on first use. Three parallel lists (raw sound, name, icon) share one position, and that
 * position is kept in roomInfoStatusCache.playingMusicIndex so a new panel starts on the same
 * sound. The close button clears isShowingMusicFloat and releases the player. Tapping the panel
 * reports the current position to RoomGlobalLayoutHelper.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import app.binding.MusicFloatViewBinding
import com.pelridor.erban.libcommon.widget.drag.DragLinearLayout
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.music.MusicPlayer
import com.ixrovio.tmxq.ui.liveroom.imroom.music.MusicPlayerDelegate
import com.ixrovio.tmxq.ui.liveroom.imroom.music.RtcEngineMusicPlayer
import com.ixrovio.tmxq.ui.liveroom.roomtips.RoomGlobalLayoutHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.visible

class MusicFloatView : DragLinearLayout {

    private val binding: MusicFloatViewBinding

    /**
     * Null until getMusicPlayer; releasePlayer sets it back to null so the next use builds a new
     * player.
     */
    private var musicPlayer: MusicPlayerDelegate? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = MusicFloatViewBinding.inflate(LayoutInflater.from(context), this, true)
        setGravity(Gravity.CENTER)
        binding.ivClose.click {
            RoomDataManager.get().roomInfoStatusCache.isShowingMusicFloat = false
            releasePlayer()
        }
        // currentIndex holds a raw resource id, so it is turned back into a list position here.
        setOnDragViewClickListener {
            val index = soundResIds.indexOf(currentIndex)
            RoomGlobalLayoutHelper.getInstance().onMusicItemClick(index)
        }
    }

    /**
     * The order here must match soundNames and soundIcons, since one position indexes all three.
     */
    private val soundResIds = listOf(
        R.raw.whistle,
        R.raw.hurrah,
        R.raw.crow_fly,
        R.raw.laughter,
        R.raw.embarrassed,
        R.raw.applause,
        R.raw.surprised,
        R.raw.knock
    )
    /**
     * Despite its name this holds a raw resource id. The cached position must be 0..7, or
     * construction throws.
     */
    private var currentIndex =
        soundResIds[RoomDataManager.get().roomInfoStatusCache.playingMusicIndex]
    private val soundNames = listOf(
        "Whistle",
        "Hurrah",
        "CrowFly",
        "Laughter",
        "Embarrassed",
        "Applause",
        "Surprised",
        "knock"
    )
    private val soundIcons = listOf(
        R.drawable.music_whistle_icon,
        R.drawable.music_hurrah_icon,
        R.drawable.music_crowfly_icon,
        R.drawable.music_laughter_icon,
        R.drawable.music_embarrassed_icon,
        R.drawable.music_applause_icon,
        R.drawable.music_surprised_icon,
        R.drawable.music_knock_icon
    )

    /**
     * Takes a raw resource id and finds its position, e.g. R.raw.laughter gives 3 and shows
     * "Laughter". An id not in soundResIds gives -1, and the list lookups throw.
     */
    private fun setViewProperty(res: Int) {
        RoomDataManager.get().roomInfoStatusCache.playingMusicIndex = soundResIds.indexOf(res)
        currentIndex = res
        binding.tvName.text = soundNames[soundResIds.indexOf(res)]
        binding.ivIcon.setImageResource(soundIcons[soundResIds.indexOf(res)])
    }

    /**
     * Hides the panel, then stops and releases the player, and drops it so a new one is built on
     * the next use.
     */
    fun releasePlayer() {
        gone()
        musicPlayer?.stop()
        musicPlayer?.release()
        musicPlayer = null
    }

    fun getMusicPlayer(): MusicPlayer {
        if (musicPlayer.isNull()) {
            musicPlayer = MusicPlayerDelegate(RtcEngineMusicPlayer())
            // The player reports each sound it moves to, and the panel's name, icon and cached
            // position follow it.
            musicPlayer!!.setListener(object : MusicPlayer.MusicPositionListener {
                override fun onPositionChanged(resId: Int) {
                    setViewProperty(resId)
                }
            })
        }
        return musicPlayer!!
    }

    /**
     * pos must be 0..7; the label is updated before playback starts.
     */
    fun playMusicAt(pos: Int) {
        val res = soundResIds[pos]
        setViewProperty(res)
        getMusicPlayer().playSound(res)
    }

    fun show() {
        // For anyone who is neither admin nor owner, show does nothing.
        if (RoomDataManager.get().isRoomAdmin || RoomDataManager.get().isRoomOwner) {
            visible()
            RoomDataManager.get().roomInfoStatusCache.isShowingMusicFloat = true
            setViewProperty(currentIndex)
        }
    }
}
