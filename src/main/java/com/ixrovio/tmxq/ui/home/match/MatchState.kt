package com.ixrovio.tmxq.ui.home.match

/**
 * Keep MATCH_SUCCESS last: cancelMatch compares states by declaration order.
 */
enum class MatchState {
    UP_AVATAR, // 上传头像
    IDENTIFY,
    WAIT_MATCH, // 未匹配
    MATCHING,  // 匹配中
    MONEY_OUT,
    MATCH_SUCCESS, // 匹配成功
}
