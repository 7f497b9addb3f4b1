package com.ixrovio.tmxq.ui.onetoone.micro

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.im.message.IIMMessageCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.bottom.BaseBottomView
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

class VideoMasterBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseBottomView(context, attrs, defStyleAttr) {

    private var binding: VideoMasterBottomBinding? = null

    init {
        binding = VideoMasterBottomBinding.inflate(LayoutInflater.from(context), this)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        binding?.llVideoCall?.isVisible = !Constants.isAndroidAuditMode
        binding?.imgBtnMsgList?.setOnClickListener {
            bottomViewListenerWrapper?.onMsgButton()
        }
        binding?.tvLinkMicro?.setOnClickListener {
            bottomViewListenerWrapper?.onFirstAction()
        }
        binding?.tvCloseVideo?.setOnClickListener {
            bottomViewListenerWrapper?.onSecondAction()
        }
        binding?.llVideoCall?.setOnClickListener {
            bottomViewListenerWrapper?.onVideo()
        }

        binding?.imgBtnShowInputMsg?.setOnClickListener {
            bottomViewListenerWrapper?.onSendMsg()
        }

        binding?.imgBtnSwitchMic?.setOnClickListener {
            bottomViewListenerWrapper?.onMic()
        }
        refresh()
    }

    public override fun refresh() {
        val unReadMsgCount =
            CoreNotifier.getCore(IIMMessageCore::class.java)?.queryUnreadMsg()?: 0
        binding?.tvMsgCount?.isGone = unReadMsgCount <= 0
    }

    public override fun reset() { 
        reset5()
    }

    fun reset5() {
    }

    public override fun setInputMsgBtnEnable(enable: Boolean) {
        super.setInputMsgBtnEnable(enable)
        binding?.imgBtnShowInputMsg?.let {
            it.setImageResource(if (enable) R.mipmap.ic_room_msg else R.drawable.icon_room_send_msg_unusuable)
        }
    }

    public override fun onPause() {
        binding?.llVideoCall?.gone()
    }

    protected override fun onDetachedFromWindow() {
        // Must run before the binding is released below, or tvVoiceLv can no longer be reached.
        binding?.tvVoiceLv?.let {
            it.stopAnimation()
            it.clear()
            it.clearAnimation()
        }
        // Nulling the binding makes later refresh or mic-state calls after detach no-ops through
        // the safe calls.
        binding = null
        super.onDetachedFromWindow()
    }

    fun setMicLinkState(isMicInList: Boolean, onClickListener: View.OnClickListener?) {
        binding?.imgMicState?.isSelected = isMicInList
        // The link state is stored in RoomDataManager as well as shown here.
        RoomDataManager.get().setRoomMicLink(isMicInList)
        if (isMicInList) {
            binding?.tvVoiceLv?.startAnimation()
        } else {
            binding?.tvVoiceLv?.clear()
        }
        binding?.tvVoiceLv?.setOnClickListener(onClickListener)
        val roomOwnerApplyToBeAnchor =
            RoomDataManager.get().getRoomOwnerUserInfo(true)
        // && binds tighter than ||: the button hides when auto-link is on, or when owner info
        // exists and accepts user calls.
        if (RoomDataManager.get().isAutoLink || roomOwnerApplyToBeAnchor != null && roomOwnerApplyToBeAnchor.isAcceptUserCall) {
            binding?.tvCloseVideo?.gone()
        } else {
            binding?.tvCloseVideo?.visible()
        }
    }

    fun setLinkButton(inList: Boolean, onClickListener: View.OnClickListener?) {
        binding?.imgLinkState?.isSelected = inList
        // Replaces the listener set in init, so taps no longer reach onFirstAction; a null
        // listener leaves the button without a click handler.
        binding?.tvLinkMicro?.setOnClickListener(onClickListener)
    }
}
