package com.ixrovio.tmxq.ui.onetoone.bean

/**
 * No explicit codes here: states are identified only by name or ordinal.
 */
enum class VideoCallState {
    None,    // 无视频呼叫状态
    Calling, // 呼叫中
    Chatting // 视频聊天中
}
