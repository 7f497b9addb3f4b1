package com.ixrovio.tmxq.ui.onetoone.other

/**
 * The room fragment's side of the bottom bar: the input-box clicks of every bar variant go to
 * onInputClick, hang-up to onHangUp, the host bar's and the viewer bar's message button (its unread
 * count is the room menu's private chat) to onMoreClick, the viewer bar's gift (svgaPrimary, the
 * other version's svgaGift) to onGiftClick; the fragment overrides what it handles.
 */
abstract class BottomViewListenerWrapper : BottomViewListener {

    open fun onInputClick() {}

    open fun onHangUp() {}

    open fun onGameClick() {}

    open fun onShareClick() {}

    override fun onInputMsgClick() = onInputClick()

    override fun onSendMsg() = onInputClick()

    override fun onMessageClick() = onInputClick()

    override fun onHangUpClick() = onHangUp()

    override fun onMsgButton() = onMoreClick()

    override fun onIconThreeClick() = onMoreClick()

    override fun onSvgaClick() = onGiftClick()
}
