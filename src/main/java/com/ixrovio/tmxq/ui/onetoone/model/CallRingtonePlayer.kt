/*
 * Plays a looping call ringtone from a raw resource with a repeating vibration, and stops both on
 * request. The vibrator, audio manager and media player are created lazily, without
 * synchronization, from the app context and shared by all calls. play reloads the ringtone before
 * each start, and stop2 halts both.
 */
package com.ixrovio.tmxq.ui.onetoone.model

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R

object CallRingtonePlayer {
    private val vibrator by lazy(LazyThreadSafetyMode.NONE) { createVibrator() }
    private val audioManager by lazy(LazyThreadSafetyMode.NONE) { createAudioManager() }
    private val mediaPlayer by lazy(LazyThreadSafetyMode.NONE) { createMediaPlayer() }
    /**
     * Zero delay, then alternating on and off times in milliseconds.
     */
    private var vibratePattern = longArrayOf(0, 1000, 1000, 1000)

    private fun createAudioManager() =
        BasicConfig.INSTANCE.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun createMediaPlayer() = MediaPlayer()

    /**
     * Resetting first lets a new data source be set whatever state the player is in. Errors are
     * only logged, leaving the player unprepared, and the descriptor is closed either way.
     */
    private fun prepareRingtone() {
        val afd = BasicConfig.INSTANCE.appContext.resources.openRawResourceFd(R.raw.call)
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            mediaPlayer.isLooping = true
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            afd.close()
        }
    }

    private fun createVibrator() =
        BasicConfig.INSTANCE.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * 开始振动
     */
    fun play() {
        // Returning here keeps a second call from restarting a ringtone that is already sounding.
        if (mediaPlayer.isPlaying) return
        prepareRingtone()
        // In silent mode the ringtone is prepared but neither sound nor vibration starts.
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            // Repeat index 0 loops the pattern until stop2 cancels it.
            vibrator.vibrate(vibratePattern, 0)
            mediaPlayer.start()
        }
    }

    fun stop2() {
        mediaPlayer.stop()
        vibrator.cancel()
    }

    fun vibrateShort() {
        // A single 200 ms pulse; index -1 plays it once.
        val pattern = longArrayOf(0, 200, 0, 0)
        vibrator.vibrate(pattern, -1)
    }
}
