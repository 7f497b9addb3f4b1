/*
 * Contract for indicator drawers: paint onto a canvas and report their measured size.
 */
package ui.indicator

import android.graphics.Canvas

interface Drawer {
    fun draw(canvas: Canvas)
    fun computeSize(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseDrawer.Coordinates
}
