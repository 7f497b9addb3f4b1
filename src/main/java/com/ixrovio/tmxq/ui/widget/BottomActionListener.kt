/*
 * Callback pair for reporting when a bottom action element is shown or hidden.
 */
package com.ixrovio.tmxq.ui.widget

interface BottomActionListener {

    fun onShow()

    fun onHide()
}
