/*
 * Draws the text with a moving multicolor gradient sweeping across it, or with a still gradient,
 * or plain. The attributes read at construction decide whether shimmer starts enabled, plus its
 * angle, band width and step. onSizeChanged builds the gradient and the travel limit, and a
 * main-thread Runnable advances translateX every 20 ms while the view is both enabled and visible.
 * onDraw turns that offset into a rotated, translated shader matrix. The public setters and
 * visibility changes start, restart or stop the ticker, always removing pending callbacks first so
 * that only one ticker runs.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixrovio.tmxq.R
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class ShimmerTextView @JvmOverloads constructor(context: Context, atts: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, atts, defStyle) {

    companion object {
        private const val DEFAULT_GRADIENT_WIDTH = 80f
        private const val CLICK_INTERVAL_MILLS = 20
        private const val DEFAULT_STEP_SIZE = 2f
        private const val DEFAULT_ANGLE = 10f

    }

    /**
     * Bound to the main looper, so ticker, invalidate and the draw state it changes all stay on
     * the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val matrix: Matrix = Matrix()
    private var gradient: LinearGradient? = null
    /**
     * Starts false, so nothing animates until onVisibilityChanged reports VISIBLE.
     */
    private var visible = false
    private var enabled = false
    private var staticMode = false
    /**
     * Set in onSizeChanged. When translateX passes it, the sweep wraps.
     */
    private var endOffset = 0f
    /**
     * Horizontal offset of the gradient. It starts at -gradientSpan, so a new sweep begins left of
     * the view.
     */
    private var translateX = 0f
    private var gradientSpan = DEFAULT_GRADIENT_WIDTH
    /**
     * 20 ms per tick is about 50 frames a second. With the default step of 2 px, the gradient
     * moves about 100 px a second.
     */
    private val intervalMs = CLICK_INTERVAL_MILLS.toLong()
    private var stepSize = DEFAULT_STEP_SIZE
    private var angle = DEFAULT_ANGLE

    init {
        val styledAttributes = context.obtainStyledAttributes(
                atts,
                R.styleable.ShimmerTextView,
                0, 0)
        // Shimmer is off unless the layout sets enableShimmerIt. The other attributes fall back to
        // the defaults held in their fields.
        enabled = styledAttributes.getBoolean(
                R.styleable.ShimmerTextView_enableShimmerIt, false)
        angle = styledAttributes.getFloat(R.styleable.ShimmerTextView_shimmerAngle, angle)
        gradientSpan = styledAttributes.getDimension(R.styleable.ShimmerTextView_shimmerWidth, gradientSpan)
        stepSize = styledAttributes.getFloat(R.styleable.ShimmerTextView_shimmerStepSize, stepSize)
        styledAttributes.recycle()
    }

    private fun stopShimmer() {
        // Cancels only the pending tick. It leaves the shader alone; the redraw lets onDraw choose
        // what to show from the current flags.
        uiHandler.removeCallbacks(ticker)
        invalidate()
    }

    private fun startShimmer() {
        // Clearing before posting keeps a second ticker from starting, which would double the
        // sweep speed.
        uiHandler.removeCallbacks(ticker)
        uiHandler.post(ticker)
    }

    private fun restartShimmer() {
        translateX = -gradientSpan
        uiHandler.removeCallbacks(ticker)
        uiHandler.post(ticker)
    }

    private fun resetShader() {
        // Stops ticking, rewinds the sweep and removes the shader, so the next draw is plain text
        // unless static mode restores it.
        uiHandler.removeCallbacks(ticker)
        translateX = -gradientSpan
        paint.shader = null
        invalidate()
    }

    private fun tanDegrees(degrees: Float): Float {
        return sin(toRadians(degrees)) / cos(toRadians(degrees))
    }

    private fun toRadians(degrees: Float): Float {
        return Math.toRadians(degrees.toDouble()).toFloat()
    }

    override fun onDetachedFromWindow() {
        stopShimmer()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Any exception from shader setup or the inherited draw is printed and swallowed, so that
        // frame is skipped instead of crashing.
        try {
            val currentGradient = gradient
            if (enabled && visible) {
                if (currentGradient != null) {
                    matrix.reset()
                    matrix.postRotate(angle)
                    // The vertical shift follows the tilt. At 10° and translateX = 100, y = 100 ×
                    // tan 10° ≈ 17.6 px.
                    matrix.postTranslate(translateX, translateX * tanDegrees(angle))
                    currentGradient.setLocalMatrix(matrix)
                    paint.shader = currentGradient
                }
            } else if (currentGradient != null && staticMode) {
                paint.shader = currentGradient
            } else {
                paint.shader = null
            }
            super.onDraw(canvas)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Adds the extra distance a tilted band needs to clear the bottom corner. For w = 300, h =
        // 60, angle 10°: 300 + 60 × 0.176 ≈ 310.6.
        endOffset = w + abs(h * tanDegrees(angle))
        translateX = -gradientSpan
        // Spans the current width with evenly spaced colors and repeats beyond it. It is rebuilt
        // on every size change; before the first one, gradient is null and onDraw draws plain
        // text.
        gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-0x10000, -0x8100, -0x100, -0xff0100, -0xb4ff7e, -0xffff01, -0x6bff2d), null, Shader.TileMode.REPEAT)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visible = visibility == VISIBLE
        if (enabled) {
            if (visible) startShimmer() else stopShimmer()
        }
    }

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            // When the flags are false, it does not repost, so the loop ends on its own.
            if (enabled && visible) {
                translateX += stepSize
                if (translateX > endOffset) translateX = 20f
                invalidate()
                uiHandler.postDelayed(this, intervalMs)
            }
        }
    }

    fun setShimmerEnabled(enabled: Boolean) {
        // Repeating the same value does nothing, so it does not restart a running sweep.
        if (enabled == this.enabled) {
            return
        }
        this.enabled = enabled
        if (this.enabled) restartShimmer() else {
            resetShader()
        }
    }

    fun setStaticMode(flag: Boolean) {
        staticMode = flag
        invalidate()
    }


}
