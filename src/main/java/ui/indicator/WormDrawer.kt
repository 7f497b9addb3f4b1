/*
 * Draws a row of page dots: every page as an inactive circle, then the selected page on top in a
 * style picked by the animation type, with progress from 0 to 1 moving it toward the next page.
 * Positions come from CoordinateUtils using minRadius, so BaseDrawer.computeSize must run first.
 * Each step sets the shared paint's color before it draws.
 */
package ui.indicator

import android.graphics.Canvas
import android.graphics.RectF
import options.IndicatorOptions
import utils.CoordinateUtils

class WormDrawer constructor(indicatorOptions: IndicatorOptions) : BaseDrawer(indicatorOptions) {
    private val rectF: RectF = RectF()
    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        // The 3-pixel shift on both axes matches the offset drawWorm adds to its rect.
        canvas.drawCircle(cx + 3, cy + 3, radius, paint)
    }

    private fun drawActive(canvas: Canvas) {
        val selectedPosition = indicatorOptions.selectedPosition
        val coordinateX = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, selectedPosition)
        // The modulo wraps to page 0 after the last page: with 4 pages and page 3 selected, the
        // dot slides back toward page 0, halfway there at progress 0.5.
        val coordinateX2 = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius,
            (selectedPosition + 1) % indicatorOptions.numberOfPages)
        val i = coordinateX + (coordinateX2 - coordinateX) * indicatorOptions.progress
        val coordinateY = CoordinateUtils.getCoordinateY(minRadius)
        drawCircle(canvas, i, coordinateY, indicatorOptions.diameter / 2.toFloat())
    }

    private fun drawSwap(canvas: Canvas) {
        var coordinateX: Float
        val selectedPosition = indicatorOptions.selectedPosition
        val progress = indicatorOptions.progress
        // Despite its name, coordinateY holds the x position of the selected page, and
        // coordinateY2 holds the y.
        val coordinateY = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, selectedPosition)
        val coordinateY2 = CoordinateUtils.getCoordinateY(minRadius)
        // BaseDrawer creates the evaluator for type 5, the only type routed here, and the cast
        // throws if it is null; the selected dot fades from the active to the inactive color as
        // progress grows.
        val evaluate = argbEvaluator?.evaluate(progress,
            indicatorOptions.activeColor, indicatorOptions.inactiveColor) as Int
        paint.color = evaluate
        drawCircle(canvas, coordinateY, coordinateY2, indicatorOptions.radius / 2.toFloat())
        val evaluate2 = argbEvaluator?.evaluate(1 - progress,
            indicatorOptions.activeColor, indicatorOptions.inactiveColor) as Int
        paint.color = evaluate2
        // The next dot sits spacing plus radius to the right, or at page 0 when the last page is
        // selected, and takes the opposite color blend.
        coordinateX = if (selectedPosition == indicatorOptions.numberOfPages - 1) {
            CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, 0)
        } else {
            coordinateY + indicatorOptions.spacing + indicatorOptions.radius
        }
        drawCircle(canvas, coordinateX, coordinateY2, indicatorOptions.diameter / 2.toFloat())
    }

    private fun drawScale(canvas: Canvas) {
        val selectedPosition = indicatorOptions.selectedPosition
        val progress = indicatorOptions.progress
        val coordinateX = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, selectedPosition)
        val coordinateY = CoordinateUtils.getCoordinateY(minRadius)
        // The shrinking selected dot is skipped at progress 1; at progress 0.25 with diameter 16
        // and radius 8, its radius is 8 - (8 - 4) * 0.25 = 7.
        if (progress < 1) {
            val evaluate = argbEvaluator?.evaluate(progress,
                indicatorOptions.activeColor, indicatorOptions.inactiveColor) as Int
            paint.color = evaluate
            drawCircle(canvas, coordinateX, coordinateY,
                indicatorOptions.diameter / 2 - ((indicatorOptions.diameter / 2
                        - indicatorOptions.radius / 2) * progress))
        }
        // From the last page the growing dot is page 0, drawn at x = minRadius / 2 with its radius
        // going from maxRadius / 2 to minRadius / 2; otherwise the next page's dot grows from
        // radius / 2 to diameter / 2 once progress is above 0.
        if (selectedPosition == indicatorOptions.numberOfPages - 1) {
            val evaluate2 = argbEvaluator?.evaluate(progress,
                indicatorOptions.inactiveColor, indicatorOptions.activeColor) as Int
            paint.color = evaluate2
            drawCircle(canvas, minRadius / 2, coordinateY,
                maxRadius / 2 + (minRadius / 2
                        - maxRadius / 2) * progress)
        } else if (progress > 0) {
            val evaluate3 = argbEvaluator?.evaluate(progress,
                indicatorOptions.inactiveColor, indicatorOptions.activeColor) as Int
            paint.color = evaluate3
            drawCircle(canvas,
                coordinateX + indicatorOptions.spacing + indicatorOptions.radius,
                coordinateY,
                indicatorOptions.radius / 2 + (indicatorOptions.diameter / 2
                        - indicatorOptions.radius / 2) * progress)
        }
    }

    private fun drawInactive(canvas: Canvas) {
        val radius = indicatorOptions.radius.toFloat()
        paint.color = indicatorOptions.inactiveColor
        val numberOfPages = indicatorOptions.numberOfPages
        for (position in 0 until numberOfPages) {
            val coordinateX = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, position)
            val coordinateY = CoordinateUtils.getCoordinateY(minRadius)
            drawCircle(canvas, coordinateX, coordinateY, radius / 2)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // drawScale and drawSwap overwrite this color, and types not listed draw no active dot.
        paint.color = indicatorOptions.activeColor
        // The animation type picks how the active page is drawn
        when (indicatorOptions.animationType) {
            0, 2 -> drawActive(canvas)
            3 -> drawWorm(canvas)
            4 -> drawScale(canvas)
            5 -> drawSwap(canvas)
        }
    }

    private fun drawWorm(canvas: Canvas) {
        val radius = indicatorOptions.radius
        val progress = indicatorOptions.progress
        val selectedPosition = indicatorOptions.selectedPosition
        val width: Float = indicatorOptions.spacing + indicatorOptions.radius
        val coordinateX: Float = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, selectedPosition)
        // With width 20: at progress 0.25 the left edge stays put (−10 clamped to 0) and the right
        // edge reaches 10; at 0.75 the right edge holds at 20 and the left moves to 10, so the bar
        // stretches and then shrinks toward the next page.
        val extraWidthL = (progress - 0.5f).times(2 * width.toFloat()).coerceAtLeast(0f)
        val extraWidthR = (progress * 2 * width.toFloat()).coerceAtMost(width.toFloat())
        rectF.set(
            coordinateX + extraWidthL - indicatorOptions.radius/2.toFloat() + 3,
            3f,
            coordinateX + extraWidthR +
                    indicatorOptions.radius/2.toFloat() + 3,
            3 + radius.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
    }

    override fun getDefaultHeight(): Int {
        // computeSize assigns minRadius before it asks for this height.
        return minRadius.toInt() + 6
    }

    override fun draw(canvas: Canvas) {
        val count = indicatorOptions.numberOfPages
        // && binds tighter than ||, so a single page is drawn only when showOnSingle is set, and
        // zero pages draw nothing; inactive dots go first so the active shape lands on top.
        if (count > 1 || indicatorOptions.showOnSingle && count == 1) {
            drawInactive(canvas)
            drawIndicator(canvas)
        }
    }
}
