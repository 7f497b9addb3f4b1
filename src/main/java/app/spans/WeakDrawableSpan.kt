/*
 * Draws an inline image span that can be centred vertically on the surrounding text. getSize
 * reports the span's width and fills in the line's font metrics: a tall centred image grows the
 * line evenly above and below, and any other image rests on the baseline. draw then moves the
 * canvas so the image lands where those metrics place it. Sizing fetches the drawable through a
 * weak reference and fetches it again from the span once that reference is cleared.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class WeakDrawableSpan(drawable: Drawable, verticalAlignment: Int) :
        ImageSpan(drawable, verticalAlignment) {

    private var cachedDrawable: WeakReference<Drawable?>? = null
    private fun resolveDrawable(): Drawable? {
        var localDrawable: Drawable? = cachedDrawable?.get()
        if (localDrawable == null) {
            localDrawable = drawable
            cachedDrawable = WeakReference(localDrawable)
        }
        return localDrawable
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
            val fontMetricsInt = paint.fontMetricsInt
            // Midpoint of the text relative to the baseline: ascent -20 and descent 6 give 6 -
            // 26/2 = -7.
            val ascent = fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
            // Aligns the image centre with that midpoint: a 30 px image gives -7 - 15 = -22, so it
            // spans from baseline-22 to baseline+8.
            val transY = ascent - (drawable.bounds.bottom - drawable.bounds.top) / 2
            canvas.translate(x, (y + transY).toFloat())
            drawable.draw(canvas)
            canvas.restore()
        } else {
            canvas.save()
            // Line top plus the paint's gap between top and ascent; this puts the image top on the
            // ascent line when no extra spacing sits above.
            val transY: Int = top + paint.fontMetricsInt.ascent - paint.fontMetricsInt.top
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
    ): Int {
        val drawable = resolveDrawable()
        if (null != drawable) {
            val rect = drawable.bounds
            if (fm != null) {
                val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val drHeight = rect.bottom - rect.top
                // Only a centred image taller than the font grows the line. For example, font
                // ascent -20 and descent 6 (26 px) with a 40 px image give v = 7, so the line runs
                // from -27 to 13. When the excess is odd, integer division drops one pixel.
                if (drHeight > fontHeight && verticalAlignment == ALIGN_CENTER) {
                    val v = (drHeight - fontHeight) / 2
                    val fmAscent = fmPaint.ascent - v
                    val fmDescent = fmPaint.descent + v
                    fm.apply {
                        fm.ascent = fmAscent
                        fm.descent = fmDescent
                        top = fmAscent
                        bottom = fmDescent
                    }
                } else {
                    fm.apply {
                        // The line reserves rect.bottom above the baseline and nothing below,
                        // which fits an image resting on the baseline.
                        ascent = -rect.bottom
                        descent = 0
                        top = ascent
                        bottom = 0
                    }
                }
            }
            // Uses the right edge as the width, which matches only when the bounds start at x = 0;
            // with no drawable the span takes no space.
            return rect.right
        }
        return 0
    }
}
