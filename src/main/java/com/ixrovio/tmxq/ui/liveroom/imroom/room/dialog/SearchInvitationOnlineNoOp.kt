package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

/**
 * Default handler that ignores the room id.
 */
internal object SearchInvitationOnlineNoOp : (Long) -> Unit {
    override fun invoke(roomId: Long) {
    }
}
