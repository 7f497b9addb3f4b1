/*
 * Forwards draw and computeSize to a drawer chosen by DrawerFactory, created in the constructor so
 * the lateinit field is set before any call. updateOptions replaces that drawer, and a fresh
 * BaseDrawer has zero radii until computeSize runs again. onLayout does nothing.
 */
package ui.indicator

import android.graphics.Canvas
import options.IndicatorOptions

class IndicatorDrawer : Drawer {

    constructor(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }

    private lateinit var mIDrawer: Drawer

    private fun initDrawer(indicatorOptions: IndicatorOptions) {
        mIDrawer = DrawerFactory.createDrawer(indicatorOptions)
    }

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}
    override fun draw(canvas: Canvas) {
        mIDrawer.draw(canvas)
    }

    override fun computeSize(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseDrawer.Coordinates {
        return mIDrawer.computeSize(widthMeasureSpec, heightMeasureSpec)
    }

    fun updateOptions(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }
}
