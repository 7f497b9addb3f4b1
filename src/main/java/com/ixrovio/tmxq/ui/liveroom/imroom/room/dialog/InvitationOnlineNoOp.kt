/*
 * Callback that ignores the given room id and does nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

internal object InvitationOnlineNoOp : (Long) -> Unit {
    override fun invoke(roomId: Long) {
    }
}
