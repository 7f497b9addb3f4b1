/*
 * Draws the indicator as a plain rectangle filling the rect supplied by RectBaseDrawer.
 */
package ui.indicator

import android.graphics.Canvas
import options.IndicatorOptions

class RectangleDrawer
(indicatorOptions: IndicatorOptions) : RectBaseDrawer(indicatorOptions) {

    override fun drawShape(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }
}
