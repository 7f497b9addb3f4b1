/*
 * Callback that ignores the full-screen flag and does nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

internal object LiveStateNoOp : (Boolean) -> Unit {
    override fun invoke(isFullScreen: Boolean) {
    }
}
