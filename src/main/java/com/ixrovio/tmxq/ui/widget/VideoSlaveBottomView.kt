package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.im.message.IIMMessageCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.bottom.BaseBottomView
import com.ixrovio.tmxq.ui.onetoone.model.FreeCouponViewModel
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.RoomVideoSlaveBottomViewBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
  底部菜单按钮栏
 *
 */
class VideoSlaveBottomView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseBottomView(context, attrs, defStyleAttr) {

    /**
     * Nullable because onDetachedFromWindow clears it. Every access uses ?., so calls made after
     * detach do nothing.
     */
    private var binding: RoomVideoSlaveBottomViewBinding? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_room_video_slave_bottom_view,
                this,
                true
        )
        // Hidden in audit mode when the view is built. onPause also hides it, and nothing in this
        // class shows it again.
        binding?.iconThree?.visibility = if (Constants.isAndroidAuditMode) View.GONE else View.VISIBLE
    }

    override fun refresh() {
        binding?.run {
            val iIMMessageCore = CoreNotifier.getCore(IIMMessageCore::class.java)
            // A missing core counts as zero unread, which keeps iconFive hidden.
            val unReadCount = iIMMessageCore?.queryUnreadMsg() ?: 0
            iconFive.visibility = if (unReadCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onEnterRoom() {
        binding?.run {
            // Click handlers are attached on room entry rather than in init, so these views have
            // no handlers from here until onEnterRoom runs.
            iconOne.clickSkip { bottomViewListenerWrapper?.onMessageClick() } //聊天

            iconThree.clickSkip { bottomViewListenerWrapper?.onIconThreeClick() }

            svgaPrimary.clickSkip { bottomViewListenerWrapper?.onSvgaClick() }

            iconTwo.clickSkip { bottomViewListenerWrapper?.onIconTwoClick() }

            containerThree.clickSkip { bottomViewListenerWrapper?.onContainerThreeClick() }

            containerTwo.clickSkip { bottomViewListenerWrapper?.onLinkMicroClick() } //连麦
        }

        RoomDataManager.get().currentRoomInfo?.apply {
            // Input is enabled only when publicChatSwitch is 0. Any other value disables it. With
            // no current room info, the button state is left unchanged.
            setInputMsgBtnEnable(publicChatSwitch == 0)
        }
        refresh()

        val couponViewModel = FreeCouponViewModel()
        MainScope().launch {
            couponViewModel.freeCallFlow.collect {
                // Null emissions are skipped.
                it ?: return@collect
                RoomDataManager.get().mOwnerRoomMember?.run {
                    // The label switches only when freeCall is true and the owner member's gender
                    // is 2. It is never switched back here.
                    if (it.freeCall && gender == 2) {
                        binding?.label?.setBackgroundResource(R.drawable.roomfree)
                    }
                }
            }
        }
        couponViewModel.checkIsFreeCall("${RoomDataManager.get().currentRoomInfo?.uid ?: ""}")
    }

    override fun onPause() {
        binding?.iconThree?.gone()
    }

    override fun onDetachedFromWindow() {
        binding?.run {
            svgaSecondary.run {
                stopAnimation()
                clear()
                clearAnimation()
            }
            svgaPrimary.run {
                stopAnimation()
                clear()
                clearAnimation()
            }
            unbind()
            // Cleared after the cleanup above, so later refresh and setup calls become no-ops.
            binding = null
        }
        super.onDetachedFromWindow()
    }

    override fun setInputMsgBtnEnable(enable: Boolean) {
        super.setInputMsgBtnEnable(enable)
        binding?.iconOne?.setImageResource(
                if (enable) R.mipmap.ic_room_msg else R.drawable.icon_room_send_msg_unusuable
        )
    }

    fun setupLianMicroView(onClickListener: OnClickListener?) {
        binding?.containerOne?.setOnClickListener(onClickListener)

        val roomOwner = RoomDataManager.get().getRoomOwnerUserInfo()
        // containerOne is shown only without auto link, and only when the owner accepts user calls
        // or the owner info is null.
        if (RoomDataManager.get().isAutoLink || (roomOwner != null && !roomOwner.isAcceptUserCall)) {
            binding?.containerOne?.gone()
        } else {
            binding?.containerOne?.visible()
        }
    }

    fun setupLinkMicroView(onClickListener: OnClickListener?) {
        // iconFour is selected while applying or in lian micro, but never while auto link is on.
        if ((RoomDataManager.get().isApplyLianMicro || RoomDataManager.get().isInLianMicro) && !RoomDataManager.get().isAutoLink) {
            binding?.iconFour?.isSelected = true
            binding?.svgaSecondary?.startAnimation()
        } else {
            binding?.iconFour?.isSelected = false
            binding?.svgaSecondary?.clear()
        }

        binding?.containerTwo?.setOnClickListener(onClickListener)
        val roomOwner = RoomDataManager.get().getRoomOwnerUserInfo()
        // This is the opposite of containerOne's rule: it hides when the owner accepts calls. Auto
        // link hides both; a null owner shows both.
        if (RoomDataManager.get().isAutoLink || (roomOwner != null && roomOwner.isAcceptUserCall)) {
            binding?.containerTwo?.gone()
        } else {
            binding?.containerTwo?.visible()
        }
    }

}
