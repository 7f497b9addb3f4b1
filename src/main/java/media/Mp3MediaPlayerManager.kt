package media

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.qualerix.library_utils.log.LogUtil
import java.util.ArrayDeque

/**
 * Plays the sounds of the gift effects: one voice at a time (a new voice stops the one before),
 * or a queue of local files played one after another.
 */
class Mp3MediaPlayerManager {

    private var player: MediaPlayer? = null
    private val queue = ArrayDeque<String>()
    private var queueContext: Context? = null
    private var preparing = false

    /** Makes the player ready ahead of the first sound. */
    fun prepare() {
        if (player == null) {
            player = MediaPlayer()
        }
    }

    /** Plays the sound at [url] (remote or local), stopping whatever played before. */
    fun play(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        queue.clear()
        start(context, url)
    }

    /** Adds a local file to the queue; it plays once the ones before it have finished. */
    fun enqueue(context: Context, path: String) {
        queueContext = context.applicationContext
        queue.add(path)
        if (player?.isPlaying != true && !preparing) {
            playNext()
        }
    }

    /** Stops the voice now playing; the queue is left as it is. */
    fun stopVoice() {
        try {
            player?.takeIf { it.isPlaying }?.stop()
        } catch (e: IllegalStateException) {
            LogUtil.e("Mp3MediaPlayerManager", "stopVoice: ${e.message}")
        }
    }

    /** Stops playback and drops the queued files. */
    fun stop() {
        queue.clear()
        stopVoice()
    }

    fun release() {
        queue.clear()
        queueContext = null
        preparing = false
        player?.release()
        player = null
    }

    private fun playNext() {
        val next = queue.poll() ?: return
        val context = queueContext ?: return
        start(context, next)
    }

    private fun start(context: Context, source: String) {
        prepare()
        val mediaPlayer = player ?: return
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(context, Uri.parse(source))
            mediaPlayer.setOnPreparedListener {
                preparing = false
                it.start()
            }
            mediaPlayer.setOnCompletionListener { playNext() }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                LogUtil.e("Mp3MediaPlayerManager", "play $source failed: $what/$extra")
                preparing = false
                playNext()
                true
            }
            preparing = true
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            LogUtil.e("Mp3MediaPlayerManager", "play $source: ${e.message}")
            preparing = false
            playNext()
        }
    }
}
