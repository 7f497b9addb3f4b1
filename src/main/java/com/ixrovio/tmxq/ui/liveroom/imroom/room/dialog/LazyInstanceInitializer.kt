/*
 * Factory that returns a new AlertDialogManger on every invocation.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

internal object LazyInstanceInitializer : () -> AlertDialogManger {

    override fun invoke(): AlertDialogManger {
        return AlertDialogManger()
    }
}
