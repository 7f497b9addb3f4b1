/*
 * Holds one notification's fields (target uid, text, avatar, icon, action, message type, priority)
 * as a serializable bean. reset puts every var back to its initial value, so one instance can be
 * refilled; defaultIcon is a val and stays unchanged.
 */
package com.ixrovio.tmxq.ui.onetoone.global.bean

import com.ixrovio.tmxq.R
import java.io.Serializable

class NotificationInfo(
    var avatar: String? = null,
) : Serializable {
    var action: Int = 0
    var msg: String? = null
    var uid: Long = 0

    var icon: Int = 0 // Notification icon resource

    val defaultIcon = R.mipmap.ic_launcher

    var messageType: Int = 3
    var priority: Int = 0

    fun reset() {
        action = 0
        msg = null
        uid = 0
        avatar = null
        icon = 0
        messageType = 3
        priority = 0
    }

    companion object {
        const val ACTION_GO_BACK_APP = 0

        // Priority levels
        const val PRIORITY_LEVEL_DEFAULT = 1

        // Actions
        const val ACTION_GO_CHAT_PAGE = 1
    }
}
