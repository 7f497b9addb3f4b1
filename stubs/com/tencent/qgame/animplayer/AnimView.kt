// Replacement for VAP (Tencent video animation player, not served): plays an mp4 clip's frames (read with
// MediaMetadataRetriever, no GL or MediaCodec) in an ImageView at the clip's frame rate, for the given loops,
// telling its IAnimListener; stopPlay() ends it.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val REPORT_ERROR_TYPE_FILE_ERROR = 10007
        const val REPORT_ERROR_TYPE_PARSE_CONFIG = 10005
    }

    private val imageView = ImageView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: IAnimListener? = null
    private var loops = 1
    private var mute = false
    private var retriever: MediaMetadataRetriever? = null
    private var config: AnimConfig? = null
    private var frame = 0
    private var loopLeft = 0
    private var running = false

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setScaleType(ScaleType.FIT_XY)
    }

    fun setAnimListener(animListener: IAnimListener?) {
        listener = animListener
    }

    fun setScaleType(type: ScaleType) {
        imageView.scaleType = when (type) {
            ScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
            ScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        }
    }

    fun setLoop(playLoop: Int) {
        loops = playLoop
    }

    fun setMute(isMute: Boolean) {
        // The flag is only stored: no code here reads it, and no sound is played at all. VAP, by
        // contrast, plays the clip's audio track unless it is muted.
        mute = isMute
    }

    /** Clips made for version 1 (no alpha side-by-side layout info) are played the same way. */
    fun enableVersion1(enable: Boolean) {
    }

    fun isRunning() = running

    fun startPlay(file: File) {
        if (!file.exists() || !file.canRead()) {
            listener?.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: $file")
            return
        }
        start { it.setDataSource(file.absolutePath) }
    }

    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        try {
            val fd = assetManager.openFd(assetsPath)
            start { it.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length) }
        } catch (e: Exception) {
            listener?.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, e.message)
        }
    }

    private fun start(source: (MediaMetadataRetriever) -> Unit) {
        stopPlay()
        val r = MediaMetadataRetriever()
        val cfg = AnimConfig()
        try {
            source(r)
            val durationMs = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            cfg.videoWidth = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            cfg.videoHeight = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            cfg.width = cfg.videoWidth
            cfg.height = cfg.videoHeight
            // The frame count is worked out from the duration at cfg.fps, which is still
            // AnimConfig's default of 20 here. For example, a 3000 ms clip gives 3000 × 20 / 1000
            // = 60 frames, shown 50 ms apart. VAP instead takes fps from the config the clip
            // carries.
            cfg.totalFrames = (durationMs * cfg.fps / 1000).toInt()
        } catch (e: Exception) {
            r.release()
            listener?.onFailed(REPORT_ERROR_TYPE_PARSE_CONFIG, e.message)
            return
        }
        if (listener?.onVideoConfigReady(cfg) == false) {
            r.release()
            return
        }
        retriever = r
        config = cfg
        frame = 0
        loopLeft = if (loops <= 0) Int.MAX_VALUE else loops
        running = true
        listener?.onVideoStart()
        handler.post(tick)
    }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            val cfg = config ?: return
            val r = retriever ?: return
            if (frame >= cfg.totalFrames) {
                loopLeft--
                if (loopLeft > 0) {
                    frame = 0
                } else {
                    finish()
                    return
                }
            }
            val bitmap: Bitmap? = try {
                r.getFrameAtTime(frame * 1_000_000L / cfg.fps, MediaMetadataRetriever.OPTION_CLOSEST)
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) imageView.setImageBitmap(bitmap)
            listener?.onVideoRender(frame, cfg)
            frame++
            handler.postDelayed(this, 1000L / cfg.fps)
        }
    }

    private fun finish() {
        running = false
        release()
        listener?.onVideoComplete()
        listener?.onVideoDestroy()
    }

    private fun release() {
        handler.removeCallbacks(tick)
        retriever?.release()
        retriever = null
        config = null
        imageView.setImageDrawable(null)
    }

    fun stopPlay() {
        if (retriever == null) return
        running = false
        release()
        listener?.onVideoDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }
}
