/*
 * Plays short sound effects by mixing a file from the effect directory into the RTC engine, saving
 * and later restoring any music the player core is playing. playSound maps a raw resource id to
 * its file name by list index and starts it through playNext. playNext first saves the music state
 * and unmutes a muted non-Agora mic. Registration with CoreNotifier means event 41 re-mutes the
 * mic, clears isPlaying and resumes the saved music, and release undoes the registration along
 * with any pending unmute.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.music

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreClient
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.player.IPlayerCore
import com.pelridor.xchat_core.player.IPlayerCoreClient
import com.pelridor.xchat_core.player.bean.LocalMusicInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.soundeffect.CopyMusicToSD
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RtcEngineMusicPlayer : MusicPlayer {

    /**
     * Paired by index with soundFileNames, so both lists must keep the same order and length.
     */
    private var soundResIds = listOf<Int>(
        R.raw.whistle,
        R.raw.hurrah,
        R.raw.crow_fly,
        R.raw.laughter,
        R.raw.embarrassed,
        R.raw.applause,
        R.raw.surprised,
        R.raw.knock
    )
    private var soundFileNames = listOf<String>(
        "whistle.mp3",
        "hurrah.wav",
        "crow_fly.mp3",
        "laughter.mp3",
        "embarrassed.mp3",
        "applause.wav",
        "surprised.mp3",
        "knock.mp3"
    )

    /**
     * 音乐在播放状态下保存的音乐信息和进度
     */
    private var currentMusic: LocalMusicInfo? = null
    private var savedPosition: Long = 0
    private var savedDuration: Long = 0

    /**
     * 播放前状态
     */
    private var micEnabledBefore: Boolean = true
    private var isPlaying = false

    /**
     * 用于标识已保存音乐播放状态，待恢复
     */
    private var resumePending: Boolean = false
    private var queue: ArrayList<String> = ArrayList()
    private var listener: MusicPlayer.MusicPositionListener? = null

    init {
        CoreNotifier.registerAnnotated(this)
    }

    private fun getRtcManager(): RtcEngineManager {
        return RtcEngineManager.get()
    }

    /**
     * 保存正在播放的music信息
     */
    private fun saveMusicState() {
        val playerCore = CoreNotifier.getCore(IPlayerCore::class.java)
        // State is saved, and resumePending set, only when the player core reports state 1.
        if (CoreNotifier.getCore(IPlayerCore::class.java).state == 1) {
            currentMusic = playerCore.currLocalMusicInfo
            savedPosition = getRtcManager().audioMixingCurrentPosition.toLong()
            savedDuration = getRtcManager().audioMixingDuration.toLong()
            CoreNotifier.getCore(IPlayerCore::class.java).saveAudioMixCurrPosition(RtcEngineManager.get().audioMixingCurrentPosition)
            resumePending = true
        }
    }

    private fun resumeMusicPlayerState() {
        MainScope().launch {
            val playerCore = CoreNotifier.getCore(IPlayerCore::class.java)
            if (playerCore.state == 1 && resumePending) {
                resumePending = false
                playerCore.play(currentMusic)
                // The position is passed as a percentage: 30000 ms of 120000 ms gives 30000 /
                // 120000f * 100 = 25.
                playerCore.setAudioMixCurrPosition((savedPosition.toInt() / savedDuration.toFloat() * 100).toInt())
            }
        }
    }

    override fun setListener(listener: MusicPlayer.MusicPositionListener) {
        this.listener = listener
    }

    override fun playSound(resId: Int) {
        // Effects requested while one is playing are dropped, not queued; isPlaying is cleared
        // only in stop().
        if (isPlaying) return
        val fileName = soundFileNames[soundResIds.indexOf(resId)]
        queue.add(fileName)
        playNext()
    }

    private fun playNext() {
        if (queue.isEmpty()) return
        isPlaying = true
        val fileName = queue.removeAt(0)
        listener?.onPositionChanged(soundResIds[soundFileNames.indexOf(fileName)])
        // Runs before startAudioMixing, so the engine's mixing position is read before the effect
        // starts.
        saveMusicState()
        if (!getRtcManager().isAgora && getRtcManager().isMute) {
            // isMute is true inside this branch, so this stores false, which later makes the event
            // 41 handling and release mute the mic again.
            micEnabledBefore = !RtcEngineManager.get().isMute
            getRtcManager().setMute(false)
        }
        var cmd: String? = ""
        // Every listed file is checked, so the last entry containing fileName decides the path.
        CopyMusicToSD.soundFiles.forEach {
            if (it.contains(fileName)) {
                cmd = CopyMusicToSD.soundEffectDir + "/" + fileName
            }
        }
        getRtcManager().startAudioMixing(cmd, false, -1001)
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient::class)
    fun onPlayerObservable(event: RoomEvent?) {
        // Null events are ignored; events 2, 8 and 20 are only logged.
        event ?: return
        when (event.event) {
            2,
            8,
            20 -> {
                LogUtil.d("onPlayerObservable ROOM_EXIT")
            }
        }
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient::class)
    fun onRtcPlayerObservable(roomEvent: RoomEvent) {
        LogUtil.d("onPlayerObservable")

        when (roomEvent.event) {
            41 -> {
                //更改麦克风静音状态为静音 false的情况更改按钮状体及监听MIC_STATUS_CHANGE
                if (!micEnabledBefore) {
                    RtcEngineManager.get().setMute(true)
                    LiveEventBus.get<Boolean>("KEY_MIC_STATUS_CHANGE").post(true)
                    // Set back to true so that a later release does not mute the mic a second
                    // time.
                    micEnabledBefore = true
                }
                // Clearing isPlaying here lets the next playSound call go through.
                stop()
                // Resumes on the main thread, and only if a state was saved and the core again
                // reports state 1.
                resumeMusicPlayerState()
            }
        }
    }

    override fun stop() {
        isPlaying = false
    }

    override fun release() {
        // Unregistered, the player no longer hears event 41, so a mic it unmuted for an effect is
        // muted again here.
        if (!micEnabledBefore) {
            RtcEngineManager.get().setMute(true)
            LiveEventBus.get<Boolean>("KEY_MIC_STATUS_CHANGE").post(true)
        }
        CoreNotifier.removeClient(this)
        super.release()
    }
}
