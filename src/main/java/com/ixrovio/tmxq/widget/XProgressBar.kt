/*
 * Draws a rounded progress bar. The layers go in this order: an outline, an optional background
 * fill, a gradient fill whose width follows progress, and a thumb bitmap at the fill's right edge.
 * onSizeChanged sizes the outline and background rectangles. setProgress stores the value and
 * creates the gradient shader the first time. onDraw reads all of this, so setProgress must run
 * before the fill gets its gradient. In Arabic and Persian locales the whole view is rotated 180
 * degrees so the fill grows from the other side.
 */
package com.ixrovio.tmxq.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull

class XProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var backgroundRoundColor = 0
    var strokeWidth = dp2px(1).toFloat()
    /**
     * Computed once from the starting strokeWidth, so it does not change if strokeWidth is set
     * later.
     */
    private val strokeHalfWidth = strokeWidth / 2
    var strokePadding = dp2px(1).toFloat()
    private val cornerRadius = dp2px(7)
    var strokeColor = Color.parseColor("#7F55FB")
    var startGradientColor = Color.parseColor("#00BFFF")
    var endGradientColor = Color.parseColor("#008BFF")
    var progressThumb: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.icon_start)
    private val strokePaint = Paint()
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()
    private val progressRect = RectF()
    private val backgroundRect = RectF()
    private val strokeRect = RectF()
    private var progress: Float = 0f
    private var rotated = false
    private val gradientLength: Float = 500f
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    init {
        // Rotating by 180 degrees also flips the view vertically, which includes the thumb bitmap.
        rotated = LanguageUtils2.isArabic(context) || LanguageUtils2.isPersian(context)
        strokePaint.isAntiAlias = true
        // The outline color is copied into the paint here, so it changes later only through
        // setStrokeColors.
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL
        progressPaint.xfermode = xfermode

        if (rotated) {
            rotation = 180f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Progress is a fraction of the view width, so 0.5 on a 200 px view gives a fill 100 px
        // wide.
        val progressWidth = progress * width
        if (!isNull(strokeColor) && 0 != strokeColor) {
            canvas.drawRoundRect(
                strokeRect,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                strokePaint
            )
        }
        //background
        if (0 != backgroundRoundColor) {
            backgroundPaint.color = backgroundRoundColor
            canvas.drawRoundRect(
                backgroundRect,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                backgroundPaint
            )
        }
        if (progressWidth <= 0) {
            return
        }
        val progressMinWidth = width * 0.02f
        // A very small fill is widened to 2% of the width. For example, width 200 and progress
        // 0.005 give 1 px, and the fill is raised to 4 px so its rounded end stays visible.
        val pw = if (progressWidth < progressMinWidth) progressMinWidth else progressWidth

        //画进度条
        progressRect.set(
            strokePadding + strokeHalfWidth,
            strokePadding + strokeHalfWidth,
            pw - strokePadding - strokeHalfWidth,
            height - strokePadding - strokeHalfWidth
        )
        // The paint uses SRC_IN, so the gradient is drawn through the destination pixels already
        // present rather than as a plain opaque fill.
        canvas.drawRoundRect(
            progressRect, cornerRadius.toFloat(),
            cornerRadius.toFloat(), progressPaint
        )
        progressThumb ?: return
        // Centres the thumb on the fill's right edge, then moves it 5 px further left.
        val positionX = progressRect.right - progressThumb!!.width / 2 - 5
        // Centres the thumb vertically using its height. For example, height 20 and thumb height 30
        // give positionY 5, so it is drawn at y -5 and spans -5 to 25.
        val positionY = progressThumb!!.height / 2 - height / 2f
        // The thumb is hidden at exactly full progress and skipped once its bitmap is recycled.
        if (progress != 1f && !progressThumb!!.isRecycled) {
            canvas.drawBitmap(progressThumb!!, positionX, -positionY, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline is inset by half the stroke width, so the stroke lies fully inside the view
        // bounds.
        strokeRect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2
        )
        backgroundRect.set(0f, 0f, w.toFloat(), height.toFloat())
    }

    fun setStrokeColors(colorStroke: Int) {
        strokePaint.color = colorStroke
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // Values above 1 are clamped to 1, but values below 0 are kept, and onDraw then draws
        // nothing past the outline and background.
        if (this.progress > 1) this.progress = 1f
        // The gradient spans a fixed 500 px and clamps beyond that. It is built once, so changing
        // the gradient colors after the first call has no effect.
        if (isNull(progressPaint.shader)) {
            progressPaint.shader = LinearGradient(
                0f, 0f, gradientLength, 0f, startGradientColor,
                endGradientColor, Shader.TileMode.CLAMP
            )
        }
        invalidate()
    }

}
