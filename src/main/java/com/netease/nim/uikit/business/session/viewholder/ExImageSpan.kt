/*
 * Image span that places its drawable relative to the surrounding font metrics rather than only
 * the baseline. getSize reports the drawable's right bound as the span width. When it is given
 * font metrics, it also rewrites them so the line reserves room for the image. For centered
 * alignment with an image taller than the text, it grows ascent and descent by equal amounts. draw
 * then moves the canvas so the drawable is centred on the text's ascent–descent box, or offset
 * from the line top for other alignments. getSize reads the drawable through a weak-reference
 * cache, and draw reads the drawable property directly.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class ExImageSpan(drawable: Drawable, verticalAlignment: Int) :
    ImageSpan(drawable, verticalAlignment) {
    /**
     * Weak hold on the drawable last handed out by getCachedDrawable. It is refilled from the
     * drawable property whenever it is empty or has been cleared.
     */
    private var drawableRef: WeakReference<Drawable>? = null
    /**
     * Returns the cached drawable while it is still reachable. Otherwise it fetches drawable,
     * wraps it in a new weak reference and returns it.
     */
    private fun getCachedDrawable(): Drawable? {
        var d: Drawable? = null
        if (drawableRef != null) {
            d = drawableRef!!.get()
        }
        if (d == null) {
            d = drawable
            drawableRef = WeakReference(d)
        }
        return d
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (verticalAlignment == ALIGN_CENTER) {
            canvas.save()
            // The text box centre is baseline y plus descent minus half of (descent - ascent), and
            // subtracting half the image height lines up the two centres. Example: ascent -40,
            // descent 11, image 72 tall gives y+11-25-36 = y-50, so the image spans y-50 to y+22
            // around the centre y-14.
            val transY = y +  paint.fontMetricsInt.descent - (paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent) / 2 -
                 (drawable.bounds.bottom - drawable.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            drawable!!.draw(canvas)
            canvas.restore()
        } else {
            canvas.save()
            // For non-centered alignment, the image starts at the line top shifted by the paint's
            // ascent minus its top.
            val transY = top + paint.fontMetricsInt.ascent - paint.fontMetricsInt.top
            canvas.translate(x, transY.toFloat())
            drawable!!.draw(canvas)
            canvas.restore()
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
                fmi: Paint.FontMetricsInt?
    ): Int {
        // With no drawable, the width is 0 and fmi is left unchanged.
        val d = getCachedDrawable()
        if (d != null){
            val rec = d.bounds

            if (fmi != null){

                // 图片原本的高度，例如72px
                val imgHeight =  rec.bottom - rec.top

                // 字体实际大小，例如 51px
                val textHeight = paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent
                // Example: an image 72 tall with text 51 tall gives an extra (72-51)/2 = 10, so
                // ascent -40 becomes -50 and descent 11 becomes 21.
                if (imgHeight > textHeight && verticalAlignment == ALIGN_CENTER) {
                    // 这里注意，原来的原点在上方，原点以下是负数
                    // 重新赋值，将Span的绘制范围规定得大于默认范围
                    fmi.ascent = (paint.fontMetricsInt.ascent - ((imgHeight - textHeight) / 2))
                    fmi.top = (paint.fontMetricsInt.ascent - ((imgHeight - textHeight) / 2))
                    fmi.bottom =
                        paint.fontMetricsInt.descent + ((imgHeight - textHeight) / 2)
                    fmi.descent =
                        paint.fontMetricsInt.descent + ((imgHeight - textHeight) / 2)
                } else {
                    // Used for non-centered spans and for centered images no taller than the text.
                    // The image rests on the baseline with bounds.bottom pixels reserved above it
                    // and nothing below. draw still centres a small centered image.
                    fmi.ascent = -rec.bottom
                    fmi.descent = 0
                    fmi.top = fmi.ascent
                    fmi.bottom = 0
                }
            }
            // Equals the image width when its bounds start at x 0.
            return rec.right
        }
        return 0
    }

}
