// Replacement for SVGAPlayer-Android (not served): draws one frame of an SVGAVideoEntity (each sprite's picture with its
// frame's alpha, layout and transform, scaled to fit the bounds), with the dynamic pictures and texts put in.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint

class SVGADrawable @JvmOverloads constructor(
    val videoItem: SVGAVideoEntity,
    val dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
) : Drawable() {
    var cleared = true
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    var currentFrame = 0
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()
    private val rect = RectF()

    init {
        dynamicItem.onChanged = { invalidateSelf() }
    }

    override fun draw(canvas: Canvas) {
        if (cleared || videoItem.videoWidth <= 0f || videoItem.videoHeight <= 0f) {
            return
        }
        val b = bounds
        val scale = minOf(b.width() / videoItem.videoWidth, b.height() / videoItem.videoHeight)
        val dx = b.left + (b.width() - videoItem.videoWidth * scale) / 2f
        val dy = b.top + (b.height() - videoItem.videoHeight * scale) / 2f
        for (sprite in videoItem.sprites) {
            val frame = sprite.frames.getOrNull(currentFrame) ?: continue
            val key = sprite.imageKey ?: continue
            if (frame.alpha <= 0f || dynamicItem.dynamicHidden[key] == true) continue
            val bitmap = dynamicItem.dynamicImage[key] ?: videoItem.images[key]
                ?: videoItem.images[key.removeSuffix(".matte")]
            canvas.save()
            matrix.reset()
            matrix.postConcat(frame.transform)
            matrix.postScale(scale, scale)
            matrix.postTranslate(dx, dy)
            canvas.concat(matrix)
            paint.alpha = (frame.alpha * 255).toInt().coerceIn(0, 255)
            if (bitmap != null && !bitmap.isRecycled) {
                rect.set(frame.layout)
                canvas.drawBitmap(bitmap, null, rect, paint)
            }
            dynamicItem.dynamicText[key]?.let { drawText(canvas, it, frame.layout) }
            canvas.restore()
        }
    }

    private fun drawText(canvas: Canvas, style: SVGATextStyle, layout: RectF) {
        val text = style.text ?: return
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = style.textColor
            textSize = style.textSize
            alpha = paint.alpha
        }
        val width = layout.width().toInt().coerceAtLeast(1)
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(style.alignment)
            .setMaxLines(style.maxLines)
            .setEllipsize(style.ellipsize)
            .build()
        canvas.save()
        canvas.translate(layout.left, layout.top + (layout.height() - staticLayout.height) / 2f)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = videoItem.videoWidth.toInt()

    override fun getIntrinsicHeight(): Int = videoItem.videoHeight.toInt()

    fun clear() {
        cleared = true
    }
}
