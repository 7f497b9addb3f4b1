/*
 * Draws an image inside text, either centered on the text of its line or placed from the line top,
 * and tells the layout how wide it is and how tall the line must be. getSize reads the drawable
 * through a weakly held cache that is refilled from ImageSpan when cleared, while draw asks
 * ImageSpan for the drawable directly.
 */
package com.ixrovio.tmxq.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * ImageSpan that keeps its drawable in a weak cache and can center it on the text line.
 */
class WeakDrawableSpan : ImageSpan {

    /**
     * A weak reference, so this field alone does not keep the drawable alive.
     */
    private var cachedDrawable: WeakReference<Drawable>? = null

    /**
     * Returns the cached drawable while it is still reachable, otherwise fetches it from ImageSpan
     * and caches a new weak reference.
     */
    private fun obtainDrawable(): Drawable? {
        var drawable: Drawable? = null
        if (cachedDrawable != null) {
            drawable = cachedDrawable!!.get()
        }
        if (drawable == null) {
            drawable = super.getDrawable()
            cachedDrawable = WeakReference(drawable)
        }
        return drawable
    }

    constructor(drawable: Drawable, verticalAlignment: Int) : super(drawable, verticalAlignment) {}

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {

        // The drawable top is baseline plus descent, minus half the font height, minus half the
        // drawable height. For example, y 100, ascent −40, descent 10 and drawable height 30 give
        // 100+10−25−15 = 70, so the drawable spans 70–100 and is centered at 85, midway between
        // ascent and descent.
        if (getVerticalAlignment() == DynamicDrawableSpan.ALIGN_CENTER) {
            canvas.save()
            val fm = paint.fontMetricsInt
            val transY =
                y + fm.descent - (fm.descent - fm.ascent) / 2 - (getDrawable().bounds.bottom - getDrawable().bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            getDrawable().draw(canvas)
            canvas.restore()
        } else {
            canvas.save()
            // Other alignments start at the line top, shifted down by the gap between the font's
            // ascent and top.
            canvas.translate(x, (top + paint.fontMetricsInt.ascent - paint.fontMetricsInt.top).toFloat())
            getDrawable().draw(canvas)
            canvas.restore()
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Without a drawable the span takes no width.
        val d = obtainDrawable() ?: return 0
        val rect = d.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top

            // Only a centered drawable taller than the font grows the line, by half the excess
            // above and half below. For example, font height 50 (ascent −40, descent 10) and a
            // drawable of height 70 give ascent and top −50, and descent and bottom 20.
            if (drHeight > fontHeight && verticalAlignment == ALIGN_CENTER) {
                fm.ascent = fmPaint.ascent - (drHeight - fontHeight) / 2
                fm.top = fmPaint.ascent - (drHeight - fontHeight) / 2
                fm.bottom = fmPaint.descent + (drHeight - fontHeight) / 2
                fm.descent = fmPaint.descent + (drHeight - fontHeight) / 2
            } else {
                // Otherwise the whole drawable sits above the baseline, so the line reaches up to
                // its bottom edge.
                fm.ascent = -rect.bottom
                fm.descent = 0

                fm.top = fm.ascent
                fm.bottom = 0
            }
        }

        // The right edge of the bounds is used as the width.
        return rect.right
    }
}
