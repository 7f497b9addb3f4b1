/*
 * Picks a drawer by indicatorType: 2 gives RectangleDrawer, 4 gives RoundRectDrawer, and every
 * other value gives WormDrawer.
 */
package ui.indicator

import options.IndicatorOptions

object DrawerFactory {
    fun createDrawer(indicatorOptions: IndicatorOptions): Drawer {
        return when (indicatorOptions.indicatorType) {
            2 -> RectangleDrawer(indicatorOptions)
            4 -> RoundRectDrawer(indicatorOptions)
            else -> WormDrawer(indicatorOptions)
        }
    }
}
