package ui.indicator

import android.graphics.Canvas
import options.IndicatorOptions

class RoundRectDrawer(indicatorOptions: IndicatorOptions) : RectBaseDrawer(indicatorOptions) {

    // The corners are rounded by half the bar's height.
    override fun drawShape(canvas: Canvas) {
        val corner = rect.height() / 2
        canvas.drawRoundRect(rect, corner, corner, paint)
    }
}
