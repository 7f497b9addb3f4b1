/*
 * Holds a process-wide active flag and an expiry-window check, and asks the NIM friend service
 * whether an account is blacklisted.
 */
package com.ixrovio.tmxq.ui.onetoone.call

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

/**
 * 通话状态管理
 */
object CallStateManager {

    /** 时间戳（毫秒） */
    private var expiryTime: Long = 0

    /** 是否处于激活状态 */
    var isActive: Boolean = false

    /**
     * 时间戳与当前时间之差是否落在 [29, 36) 区间内
     */
    fun isRenewalWindow(): Boolean {
        val remaining = expiryTime - System.currentTimeMillis()
        // True only when expiryTime lies 29 to 35 ms after now; a past expiry gives a negative
        // remainder and false.
        return remaining in 29L until 36L
    }

    /**
     * 检查指定账号是否在黑名单中
     */
    fun isAccountBlocked(account: String): Boolean {
        return NIMClient.getService(FriendService::class.java).isInBlackList(account)
    }

    object NoOp {
        fun run() {}
    }

}
