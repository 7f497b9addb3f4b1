package com.ixrovio.tmxq.ui.widget

/**
 * Told when the minimized-room float is shown and when its close button hides it.
 */
interface MinimizeViewDelegate {
    fun onShow()

    fun onHide()
}
