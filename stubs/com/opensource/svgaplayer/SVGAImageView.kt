// Replacement for SVGAPlayer-Android (not served): ImageView that plays an SVGADrawable frame by frame at the
// animation's frame rate, for the given loops (0 = forever), telling its SVGACallback; load() decodes an asset or URL first.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import java.net.URL

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward, Clear }

    var loops = 0
    var clearsAfterStop = true
    var clearsAfterDetached = true
    var fillMode = FillMode.Forward
    var callback: SVGACallback? = null

    private var animator: ValueAnimator? = null
    private var pausedFrame = -1

    var isAnimating = false
        private set

    private val svgaDrawable get() = drawable as? SVGADrawable

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setVideoItem(videoItem, SVGADynamicEntity())
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity?) {
        if (videoItem == null) {
            setImageDrawable(null)
            return
        }
        val drawable = SVGADrawable(videoItem, dynamicItem ?: SVGADynamicEntity())
        drawable.cleared = true
        setImageDrawable(drawable)
    }

    /** Loads an animation (an asset name, or an http(s) url) and plays it; dynamicBlock fills in the sprite replacements. */
    @JvmOverloads
    fun load(source: String?, config: SVGAConfig? = null, dynamicBlock: (SVGADynamicEntity.() -> Unit)? = null) {
        if (source.isNullOrEmpty()) return
        val parser = SVGAParser(context)
        val done = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamic = SVGADynamicEntity()
                dynamicBlock?.invoke(dynamic)
                setVideoItem(videoItem, dynamic)
                config?.let { loops = it.loops }
                startAnimation()
            }

            override fun onError() {}
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            parser.decodeFromURL(URL(source), config ?: SVGAConfig(), done, null)
        } else {
            config?.let { parser.setFrameSize(it.frameWidth, it.frameHeight) }
            parser.decodeFromAssets(source, done, null)
        }
    }

    fun startAnimation() {
        val drawable = svgaDrawable ?: return
        val video = drawable.videoItem
        stopAnimator()
        val frames = video.frames.coerceAtLeast(1)
        val resumed = pausedFrame in 0 until frames
        val start = if (resumed) pausedFrame else 0
        pausedFrame = -1
        drawable.cleared = false
        val anim = ValueAnimator.ofInt(start, frames - 1)
        anim.interpolator = LinearInterpolator()
        anim.duration = ((frames - start) * 1000L / video.FPS.coerceAtLeast(1)).coerceAtLeast(1)
        anim.repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
        anim.addUpdateListener {
            val frame = it.animatedValue as Int
            drawable.currentFrame = frame
            callback?.onStep(frame, (frame + 1).toDouble() / frames)
        }
        anim.addListener(object : Animator.AnimatorListener {
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
                if (resumed) callback?.onResume() else callback?.onStart()
            }

            override fun onAnimationRepeat(animation: Animator) {
                callback?.onRepeat()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                isAnimating = false
                callback?.onCancel()
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (cancelled) return
                when {
                    clearsAfterStop || fillMode == FillMode.Clear -> drawable.cleared = true
                    fillMode == FillMode.Backward -> drawable.currentFrame = 0
                }
                callback?.onFinished()
            }
        })
        animator = anim
        isAnimating = true
        anim.start()
    }

    /** Shows one frame and stops there; andPlay goes on playing from it. */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val drawable = svgaDrawable ?: return
        stopAnimator()
        drawable.cleared = false
        drawable.currentFrame = frame.coerceIn(0, (drawable.videoItem.frames - 1).coerceAtLeast(0))
        if (andPlay) {
            pausedFrame = drawable.currentFrame
            startAnimation()
        }
    }

    fun pauseAnimation() {
        pausedFrame = svgaDrawable?.currentFrame ?: -1
        stopAnimator()
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        stopAnimator()
        pausedFrame = -1
        if (clear) svgaDrawable?.cleared = true
    }

    /** Stops and drops the picture. */
    fun clear() {
        stopAnimation(true)
        setImageDrawable(null)
    }

    private fun stopAnimator() {
        animator?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
        isAnimating = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimator()
        if (clearsAfterDetached) svgaDrawable?.cleared = true
    }
}
