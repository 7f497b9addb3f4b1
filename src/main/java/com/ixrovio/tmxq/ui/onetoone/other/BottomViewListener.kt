package com.ixrovio.tmxq.ui.onetoone.other

/**
 * Clicks of the video room's bottom bars (BaseBottomView and its master/slave variants), handed
 * to the room fragment. A bar calls only the members its own buttons need; the rest do nothing.
 */
interface BottomViewListener {
    fun onMicClick() {}
    fun onRemoteMuteClick() {}
    fun onGiftClick() {}
    fun onInputMsgClick() {}
    fun onSendMsg(time: Long, content: String) {}
    fun onCameraClick() {}
    fun onSwitchCameraClick() {}
    fun onHangUpClick() {}
    fun onMoreClick() {}

    // master bar
    fun onMsgButton() {}
    fun onFirstAction() {}
    fun onSecondAction() {}
    fun onVideo() {}
    fun onSendMsg() {}
    fun onMic() {}

    // slave bar
    fun onMessageClick() {}
    fun onIconThreeClick() {}
    fun onSvgaClick() {}
    fun onIconTwoClick() {}
    fun onContainerThreeClick() {}
    fun onLinkMicroClick() {}
}
