package com.pelridor.xchat_core.liveroom.im.model.bean

/**
 * 进入房间
 */
enum class EnterFailCode(val code: Int) {
    /**
     * Codes are explicit, so reordering constants keeps each code value.
     */
    OtherError(0), RenderError(1), SocketError(2)
}
