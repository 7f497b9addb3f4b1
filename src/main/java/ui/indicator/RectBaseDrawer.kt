package ui.indicator

import android.graphics.Canvas
import android.graphics.RectF
import options.IndicatorOptions
import utils.CoordinateUtils

/**
 * Draws each page as a bar: the inactive ones radius wide, the selected one diameter wide, in the
 * shape a subclass paints into rect.
 */
abstract class RectBaseDrawer(indicatorOptions: IndicatorOptions) : BaseDrawer(indicatorOptions) {
    val rect = RectF()

    protected abstract fun drawShape(canvas: Canvas)

    override fun draw(canvas: Canvas) {
        val count = indicatorOptions.numberOfPages
        // Nothing is drawn for zero pages, or for a single page unless showOnSingle is set.
        if (count > 1 || indicatorOptions.showOnSingle && count == 1) {
            for (position in 0 until count) {
                val selected = position == indicatorOptions.selectedPosition
                val width = if (selected) indicatorOptions.diameter else indicatorOptions.radius
                val centerX = CoordinateUtils.getCoordinateX(indicatorOptions, minRadius, position)
                // Shapes are offset 3 px, matching the 6 px of padding BaseDrawer adds.
                rect.set(centerX - width / 2 + 3, 3f, centerX + width / 2 + 3, indicatorOptions.height + 3)
                paint.color = if (selected) indicatorOptions.activeColor else indicatorOptions.inactiveColor
                drawShape(canvas)
            }
        }
    }
}
