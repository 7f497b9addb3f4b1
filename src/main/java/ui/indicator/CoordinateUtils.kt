package ui.indicator

import options.IndicatorOptions

/**
 * Centers of the indicator's dots: the first sits half the largest dot size in, and each next one
 * is one inactive dot plus the spacing further (the layout the drawers measure).
 */
object CoordinateUtils {
    fun getCoordinateX(options: IndicatorOptions, maxSize: Float, index: Int): Float =
        maxSize / 2 + (options.radius.coerceAtMost(options.diameter) + options.spacing) * index

    fun getCoordinateY(maxSize: Float): Float = maxSize / 2
}
