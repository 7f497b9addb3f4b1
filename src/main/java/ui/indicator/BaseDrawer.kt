/*
 * Holds the paint, options and sizing logic shared by indicator drawers. computeSize must run
 * before drawing, because it sets the minRadius and maxRadius that subclasses use for placement.
 * It fills and returns the same Coordinates instance on every call, so a held reference sees later
 * measurements.
 */
package ui.indicator

import android.animation.ArgbEvaluator
import android.graphics.Paint
import options.IndicatorOptions

abstract class BaseDrawer(private val options: IndicatorOptions) : Drawer {
    var minRadius = 0f
        private set
    var maxRadius = 0f
        private set
    val paint: Paint = Paint()
    val indicatorOptions: IndicatorOptions
        get() = options
    private val size = Coordinates()
    /**
     * Stays null unless the animation type is 4 or 5 at construction.
     */
    var argbEvaluator: ArgbEvaluator? = null
        private set

    protected open fun getDefaultHeight(): Int {
        return options.height.toInt() + 3
    }

    protected fun isEqualRadius(): Boolean {
        return options.radius == options.diameter
    }

    private fun computeWidth(): Int {
        val count = options.numberOfPages
        val spacing = options.spacing
        // Example: 3 pages, spacing 10, radius 8 and diameter 16 give minRadius 16 and maxRadius
        // 8, so w = 20 + 16 + 16 = 52 and the method returns 58.
        val w = spacing * (count - 1) + minRadius + (count - 1) * maxRadius
        return w.toInt() + 6
    }

    override fun computeSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Coordinates {
        // minRadius takes the larger of radius and diameter and maxRadius the smaller; the measure
        // specs are not used.
        minRadius = options.radius.coerceAtLeast(options.diameter)
        maxRadius = options.radius.coerceAtMost(options.diameter)
        // Orientation 1 swaps width and height
        if (options.orientation == 1) {
            size.setSize(getDefaultHeight(), computeWidth())
        } else {
            size.setSize(computeWidth(), getDefaultHeight())
        }
        return size
    }

    init {
        paint.isAntiAlias = true
        // Animation types 4 and 5 blend between the two colors
        if (options.animationType == 4 || options.animationType == 5) {
            argbEvaluator = ArgbEvaluator()
        }
    }

    inner class Coordinates {
        var width = 0
            private set
        var height = 0
            private set

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

    }

    companion object {

    }
}
