/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

internal object LiveActionNoOp : () -> Unit {
    override fun invoke() {
    }
}
